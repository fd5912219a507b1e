/*
 * Tests that the app sends its Firebase push token to the backend after sign-in, after a token
 * refresh, and only once from the menu while the app version is unchanged. subscribed() reads the
 * backend's recorded subscriptions for the verified account as token, platform and app version.
 * Each test waits until those hold exactly one entry for the current token.
 */
package com.briritia.tandemtrack

import android.content.Context
import android.widget.EditText
import com.briritia.tandemtrack.notifications.FirebaseInstanceIDService
import com.briritia.tandemtrack.ui.authorization.signin.SignInActivity
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class PushTokenTest : AppTest() {

    /**
     * Reading the token creates it on a fresh install; the !! fails if no token is returned.
     */
    private val pushToken get() = FirebaseInstanceId.getInstance().token!!

    private fun subscribed() = server.subscriptions(VERIFIED_PHONE).map { Triple(it.token, it.platform, it.appVersion) }

    @Test
    fun signingInSendsThePushToken() {
        // Marks the intro as seen so the sign-in screen is used directly.
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("PREF_FIRST_RUN", false).commit()
        val signIn = launch(SignInActivity::class.java).get()
        signIn.findViewById<EditText>(R.id.phoneEdit).setText("9001234567")
        signIn.findViewById<EditText>(R.id.passwordEdit).setText(VERIFIED_PASSWORD)
        signIn.findViewById<android.view.View>(R.id.enterBtn).performClick()
        waitForStart(MenuActivity::class.java)
        waitFor("subscription") { subscribed() == listOf(Triple(pushToken, "ANDROID", "3")) }
    }

    @Test
    fun aRefreshedTokenIsSent() {
        signedIn()
        pushToken // a new install's token is made here, which announces it as a refresh
        val refresh = waitForService(FirebaseInstanceIDService::class.java)
        // The service is built from the intent the refresh started and run once, as the system
        // would run it.
        Robolectric.buildService(FirebaseInstanceIDService::class.java, refresh).create().startCommand(0, 1)
        waitFor("subscription") { subscribed() == listOf(Triple(pushToken, "ANDROID", "3")) }
    }

    @Test
    fun theMenuSendsTheTokenOnceForThisVersion() {
        signedIn()
        launch(MenuActivity::class.java)
        waitFor("subscription") { subscribed().map { it.first } == listOf(pushToken) }
        launch(MenuActivity::class.java)
        // The second menu loads the profile again. Once both loads are counted, settle lets any
        // late subscribe call arrive before exactly one POST is expected.
        waitFor("profile loaded again") { calls().count { it == "GET user/driver" } == 2 }
        settle()
        assertEquals(1, calls().count { it == "POST driver/notification/subscribe" })
    }
}
