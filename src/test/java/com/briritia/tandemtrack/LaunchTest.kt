/*
 * Checks where the launcher entry point routes: the launcher activity is sign-in, which on a fresh
 * install starts the intro and finishes itself, and with a signed-in user starts the menu instead.
 */
package com.briritia.tandemtrack

import com.briritia.tandemtrack.ui.authorization.signin.SignInActivity
import com.briritia.tandemtrack.ui.intro.IntroViewPagerActivity
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LaunchTest : AppTest() {

    @Test
    fun newInstallGoesFromTheLauncherToTheIntro() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SignInActivity::class.java.name, launcher.component!!.className)
        assertTrue(app is App)

        val signIn = launch(SignInActivity::class.java, launcher).get()
        assertEquals(IntroViewPagerActivity::class.java.name, startedBy(signIn)!!.component!!.className)
        // Being finished keeps sign-in off the back stack behind the intro.
        assertTrue(signIn.isFinishing)
    }

    @Test
    fun signedInUserGoesStraightToTheMenu() {
        signedIn()
        val signIn = launch(SignInActivity::class.java).get()
        assertEquals(MenuActivity::class.java.name, startedBy(signIn)!!.component!!.className)
    }
}
