/*
 * Drives the account screens end to end against the per-test backend from AppTest. Each test
 * launches real activities under Robolectric, types into fields and taps buttons by id, then
 * checks started intents, toasts, stored preferences and what the backend recorded. The helpers
 * follow a fixed order: signInScreen marks the intro as seen before launching, and screens reached
 * from sign-in are opened from the intent that sign-in started. Meanwhile waitFor and waitForToast
 * pump the main looper while background calls reach the server. Tests under "jobs" cover flows
 * that succeed, and those under "rules and errors" cover rejected input and server messages.
 */
package com.briritia.tandemtrack

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.EditText
import android.widget.TextView
import com.briritia.tandemtrack.ui.authorization.agreement.AgreementActivity
import com.briritia.tandemtrack.ui.authorization.reset.RecoveryPasswordActivity
import com.briritia.tandemtrack.ui.authorization.signin.SignInActivity
import com.briritia.tandemtrack.ui.authorization.signup.SignUpActivity
import com.briritia.tandemtrack.ui.intro.IntroViewPagerActivity
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Sign in, sign up, agreement, password recovery, the first-run intro and a revoked session. */
class AccountTest : AppTest() {

    /**
     * Read anew on each access from the same "data" file that AppTest.signedIn writes, so
     * assertions see what the app itself stored.
     */
    private val prefs get() = app.getSharedPreferences("data", Context.MODE_PRIVATE)

    /** The launcher screen of a user who has already seen the intro. */
    private fun signInScreen(): SignInActivity {
        // commit writes synchronously, so the flag is saved before the activity reads it while
        // being created; without the flag sign-in starts the intro, as the intro test shows.
        prefs.edit().putBoolean("PREF_FIRST_RUN", false).commit()
        val signIn = launch(SignInActivity::class.java).get()
        // startedBy consumes the next started intent, so this proves sign-in opened nothing and
        // leaves the queue empty for the test's own checks.
        assertNull(startedBy(signIn))
        return signIn
    }

    /**
     * setText fires the phone mask's text watcher just as typing does, so raw digits come out
     * formatted.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * performClick returns true only when a click listener ran, so a wrong id or an unwired button
     * fails here and not later inside a wait.
     */
    private fun Activity.click(id: Int) = assertTrue(findViewById<TextView>(id).performClick())

    private fun SignInActivity.signIn(phone: String, password: String) {
        type(R.id.phoneEdit, phone)
        type(R.id.passwordEdit, password)
        click(R.id.enterBtn)
    }

    private fun assertOpensMenu(signIn: SignInActivity) {
        // Sign-in finishes only after the server has answered, so the looper is pumped until then;
        // the started intent is read only after that.
        waitFor("the menu") { signIn.isFinishing }
        assertEquals(MenuActivity::class.java.name, startedBy(signIn)!!.component!!.className)
    }

    /** Opens the sign-up screen from sign-in the way its "create account" link does. */
    private fun openSignUp(signIn: SignInActivity): Pair<SignUpActivity, android.content.Intent> {
        signIn.click(R.id.createBtn)
        // Taken as a request for result, keeping the request code that receiveResult later needs
        // to hand the sign-up result back.
        val request = shadowOf(signIn).nextStartedActivityForResult!!
        assertEquals(SignUpActivity::class.java.name, request.intent.component!!.className)
        return launch(SignUpActivity::class.java, request.intent).get() to request.intent
    }

    private fun openRecovery(signIn: SignInActivity): RecoveryPasswordActivity {
        signIn.click(R.id.passwordBtn)
        return launch(RecoveryPasswordActivity::class.java, startedBy(signIn)).get()
    }

    // ------------------------------------------------------------------------------------ jobs

    @Test
    fun signInStoresTheTokenSubscribesThePushTokenAndOpensTheMenu() {
        val signIn = signInScreen()
        signIn.type(R.id.phoneEdit, "9001234567")
        // Ten digits after the fixed "8 (" prefix fill the mask exactly; with the prefix digit
        // they make VERIFIED_PHONE, 89001234567, the user the server knows.
        assertEquals("8 (900) 123 45 67", signIn.text(R.id.phoneEdit))
        signIn.type(R.id.passwordEdit, VERIFIED_PASSWORD)
        signIn.click(R.id.enterBtn)

        assertOpensMenu(signIn)
        assertEquals(server.tokenOf(VERIFIED_PHONE), prefs.getString("TOKEN", null))
        // A list of one element: the device's push token must be subscribed exactly once for this
        // user.
        assertEquals(listOf(FirebaseInstanceId.getInstance().token),
                server.subscriptions(VERIFIED_PHONE).map { it.token })
    }

    @Test
    fun signUpSendsThePasswordAndReturnsThePhoneToSignIn() {
        val signIn = signInScreen()
        val (signUp, request) = openSignUp(signIn)
        signUp.type(R.id.phoneEdit, "9005551122")
        // Tapping the label checks the agreement box, which must be accepted before sign-up sends
        // anything.
        signUp.click(R.id.agreementCheckBoxLabel)
        signUp.click(R.id.btnSignUp)

        waitFor("sign-up to finish") { signUp.isFinishing }
        // The server records the SMS it would send, and its text must carry the password the
        // server now holds for the new phone.
        assertEquals("password ${server.passwordOf("89005551122")}", server.lastSms("89005551122"))
        // Delivers sign-up's result to sign-in as Android would on return, so sign-in can fill in
        // the registered phone.
        shadowOf(signIn).receiveResult(request, shadowOf(signUp).resultCode, shadowOf(signUp).resultIntent)
        assertEquals("8 (900) 555 11 22", signIn.text(R.id.phoneEdit))
    }

    @Test
    fun agreementShowsTheServersText() {
        val (signUp, _) = openSignUp(signInScreen())
        signUp.click(R.id.btnAgreement)
        val request = shadowOf(signUp).nextStartedActivityForResult!!
        assertEquals(AgreementActivity::class.java.name, request.intent.component!!.className)

        val agreement = launch(AgreementActivity::class.java, request.intent).get()
        // The expected text is the "agreement" field of the backend's seed file, so the screen
        // must show the server's text verbatim.
        val seeded = JsonParser().parse(File("stubs/server/seed.json").readText()).asJsonObject["agreement"].asString
        waitFor("agreement text") { agreement.text(R.id.agreement) == seeded }
        agreement.click(R.id.back_stack_btn)
        assertTrue(agreement.isFinishing)
    }

    @Test
    fun recoveredPasswordSignsIn() {
        val signIn = signInScreen()
        val recovery = openRecovery(signIn)
        recovery.type(R.id.phoneEdit, "9001234567")
        recovery.click(R.id.next_btn)

        // The toast appears once the server has reset the password, so the checks below run only
        // after that.
        waitForToast(app.getString(R.string.password_send))
        val password = server.passwordOf(VERIFIED_PHONE)!!
        // Recovery replaces the password instead of resending the old one.
        assertNotEquals(VERIFIED_PASSWORD, password)
        assertEquals("password $password", server.lastSms(VERIFIED_PHONE))
        signIn.signIn("9001234567", password)
        assertOpensMenu(signIn)
    }

    @Test
    fun introShowsFivePagesAndSkipLeadsToSignIn() {
        // Preferences are fresh here, so PREF_FIRST_RUN is absent and sign-in, started as the
        // launcher would start it, hands over to the intro.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val first = launch(SignInActivity::class.java, launcher).get()
        val intro = launch(IntroViewPagerActivity::class.java, startedBy(first)).get()

        val pager = intro.findViewById<ViewPager>(R.id.intro_viewpager)
        val descriptions = listOf(R.string.registration_intro_description, R.string.details_intro_description,
                R.string.home_intro_description, R.string.free_intro_description, R.string.filters_intro_description)
        assertEquals(5, pager.adapter!!.count)
        descriptions.forEachIndexed { page, description ->
            pager.setCurrentItem(page, false)
            // A short settle lets the page change take effect before the page's fragment is read.
            settle(50)
            // instantiateItem hands back the page's fragment, and finishUpdate commits any pending
            // fragment transaction so the fragment's view exists for the lookup.
            val fragment = pager.adapter!!.instantiateItem(pager, page) as Fragment
            pager.adapter!!.finishUpdate(pager)
            assertEquals(app.getString(description), fragment.view!!.findViewById<TextView>(R.id.descText).text.toString())
        }

        // Skipping must mark the intro as seen; otherwise the sign-in launched next would start
        // the intro again, which the last assert rules out.
        intro.click(R.id.skipBtn)
        assertTrue(intro.isFinishing)
        val signIn = launch(SignInActivity::class.java, startedBy(intro)).get()
        assertNull("sign-in stays open once the intro is seen", startedBy(signIn))
    }

    @Test
    fun revokedTokenClearsTheStoredDataAndReportsUnauthorized() {
        signedIn()
        val signIn = launch(SignInActivity::class.java).get()
        // Tokens are revoked after the stored one was issued but before the menu starts, so the
        // menu's requests meet a revoked token.
        server.revokeTokens(VERIFIED_PHONE)
        launch(MenuActivity::class.java, startedBy(signIn))

        // The toast shows the ERROR_UNAUTHORIZED marker text itself, and afterwards both stored
        // keys must be gone, not only the token.
        waitForToast("ERROR_UNAUTHORIZED")
        assertFalse(prefs.contains("TOKEN"))
        assertFalse(prefs.contains("PREF_FIRST_RUN"))
    }

    // -------------------------------------------------------------------- rules and errors

    @Test
    fun phoneUnderElevenDigitsIsRejectedBeforeAnyRequest() {
        val signIn = signInScreen()
        // Nine typed digits plus the mask's prefix make ten, one short of eleven; the app rejects
        // this itself, so no token is ever issued.
        signIn.signIn("900123456", VERIFIED_PASSWORD)
        waitForToast(app.getString(R.string.empty_phone_error))
        assertNull(server.tokenOf(VERIFIED_PHONE))
        assertFalse(signIn.isFinishing)
    }

    @Test
    fun passwordUnderSixCharactersIsRejectedAfterTrimming() {
        val signIn = signInScreen()
        // Six characters with the spaces but four once trimmed, so only a check that trims first
        // rejects it.
        signIn.signIn("9001234567", " secr ")
        waitForToast(app.getString(R.string.wrong_password_length_error))
        assertNull(server.tokenOf(VERIFIED_PHONE))
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndStoresNothing() {
        val signIn = signInScreen()
        // Seven characters pass the length rule, so the request reaches the server and the
        // server's message becomes the toast.
        signIn.signIn("9001234567", "secret9")
        waitForToast("Неверный телефон или пароль")
        assertFalse(signIn.isFinishing)
        assertNull(prefs.getString("TOKEN", null))
    }

    @Test
    fun signUpChecksTheAgreementBeforeThePhone() {
        val (signUp, _) = openSignUp(signInScreen())
        // Neither agreement nor phone is given, and the agreement message comes first, which fixes
        // the order of the two checks.
        signUp.click(R.id.btnSignUp)
        waitForToast("Необходимо принять пользовательское соглашение")

        signUp.click(R.id.agreementCheckBoxLabel)
        signUp.click(R.id.btnSignUp)
        waitForToast(app.getString(R.string.empty_phone_error))

        signUp.type(R.id.phoneEdit, "9005551122")
        // A second tap on the label unchecks the box again, so a valid phone still meets the
        // agreement message; because the toast texts alternate, each wait sees a new latest toast
        // instead of passing at once.
        signUp.click(R.id.agreementCheckBoxLabel)
        signUp.click(R.id.btnSignUp)
        waitForToast("Необходимо принять пользовательское соглашение")
        assertFalse(server.hasDriver("89005551122"))
        assertFalse(signUp.isFinishing)
    }

    @Test
    fun signUpWithATakenPhoneShowsTheServersMessageAndStays() {
        val (signUp, _) = openSignUp(signInScreen())
        // The verified user's phone is already registered, so the server's message is shown and
        // that user's password must stay unchanged.
        signUp.type(R.id.phoneEdit, "9001234567")
        signUp.click(R.id.agreementCheckBoxLabel)
        signUp.click(R.id.btnSignUp)
        waitForToast("Пользователь с таким телефоном уже зарегистрирован")
        assertFalse(signUp.isFinishing)
        assertEquals(VERIFIED_PASSWORD, server.passwordOf(VERIFIED_PHONE))
    }

    @Test
    fun recoveryForAnUnknownPhoneShowsTheServersMessage() {
        val recovery = openRecovery(signInScreen())
        // An unknown phone must get no SMS at all.
        recovery.type(R.id.phoneEdit, "9990000000")
        recovery.click(R.id.next_btn)
        waitForToast("Пользователь с таким телефоном не найден")
        assertNull(server.lastSms("89990000000"))
    }
}
