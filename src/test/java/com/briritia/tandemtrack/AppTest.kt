package com.briritia.tandemtrack

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import backend.BackendServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * Base of the app's tests: each test gets a fresh backend stand-in, and the app (created by
 * Robolectric from the manifest) is pointed at it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var server: BackendServer
    val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = BackendServer().start()
        System.setProperty("api.url", server.url)
    }

    private var proxy: HoldingProxy? = null

    /** Points the app at a proxy of this test's backend that holds back the first answer to [path]. */
    fun holdFirstAnswer(path: String): HoldingProxy =
        HoldingProxy(server.url, path).also { proxy = it; System.setProperty("api.url", it.url) }

    @After
    fun stopServer() {
        proxy?.stop()
        server.stop()
    }

    /** Runs the main looper until [condition] holds; background calls go on meanwhile. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Lets queued work settle when nothing specific is awaited. */
    fun settle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun waitForToast(text: String) = waitFor("toast \"$text\"") { lastToast() == text }

    /** A returning user as the app stores one after sign-in: intro seen and a token saved. */
    fun signedIn(phone: String = VERIFIED_PHONE) {
        val prefs = app.getSharedPreferences("data", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("PREF_FIRST_RUN", false).putString("TOKEN", server.issueToken(phone)).commit()
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent ?: Intent(app, type)).setup()

    /** The activity the given one started last, as its class name. */
    fun startedBy(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    companion object {
        const val VERIFIED_PHONE = "89001234567"
        const val VERIFIED_PASSWORD = "secret1"
        const val UNVERIFIED_PHONE = "89007654321"
        const val UNVERIFIED_PASSWORD = "secret2"
    }
}
