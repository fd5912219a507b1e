/*
 * Sets up crash reporting when the application starts, then initialises Components. Crash reports
 * go out by HTTP POST, and the user sees a toast.
 */
package com.briritia.tandemtrack

import android.support.multidex.MultiDexApplication
import com.briritia.tandemtrack.dagger.components.Components
import org.acra.ACRA
import org.acra.ReportingInteractionMode
import org.acra.annotation.ReportsCrashes

@ReportsCrashes(
        buildConfigClass = BuildConfig::class,
        formUri = "http://crash-reports.example/report.php",
        httpMethod = org.acra.sender.HttpSender.Method.POST,
        mode = ReportingInteractionMode.TOAST,
        resToastText = R.string.crash_toast_text)
abstract class AppBase : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        ACRA.init(this)
        // This runs after ACRA.init, so a set acra.url system property replaces the report address
        // from the annotation; when the property is unset, that address stays.
        System.getProperty("acra.url")?.let { ACRA.getConfig().setFormUri(it) }
        Components.init(this)
    }
}
