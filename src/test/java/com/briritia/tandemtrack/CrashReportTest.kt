package com.briritia.tandemtrack

import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import org.acra.ACRA
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.annotation.experimental.LazyApplication
import java.net.URLDecoder

/** The app is created lazily here, so the ACRA setting can point at this test's backend first. */
@LazyApplication(LazyApplication.LazyLoad.ON)
class CrashReportTest : AppTest() {

    @Test
    fun aCrashShowsTheToastAndIsPostedToTheServer() {
        System.setProperty("acra.url", server.url.replace("/api/v1/", "/acra/report"))
        try {
            signedIn()
            launch(MenuActivity::class.java)
            // Uncaught exceptions go to ACRA; its handling of one ends the process (and with it
            // this test's JVM) once the report is out, so the crash is handed over as ACRA reports
            // a caught one, which goes the same way short of that end.
            assertSame(ACRA.getErrorReporter(), Thread.getDefaultUncaughtExceptionHandler())
            ACRA.getErrorReporter().handleException(IllegalStateException("crash on purpose"))

            waitForToast(app.getString(R.string.crash_toast_text))
            waitFor("report on the server") {
                server.crashReports().any { URLDecoder.decode(it, "UTF-8").contains("IllegalStateException: crash on purpose") }
            }
        } finally {
            System.clearProperty("acra.url")
        }
    }
}
