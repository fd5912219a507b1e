/*
 * Tests the location tracker service. When a LOCATION push starts it with location permissions
 * granted, it runs in the foreground with a notification that opens the menu and posts each fix to
 * the backend. Without a sign-in token, a fix must leave the stored state alone, and once
 * destroyed the service posts nothing. fix() feeds a GPS location into the shadow LocationManager,
 * and settle gives the app time to act before checks that something did not happen.
 */
package com.briritia.tandemtrack

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.briritia.tandemtrack.tracker.TrackerService
import com.briritia.tandemtrack.ui.authorization.signin.SignInActivity
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

class TrackerTest : AppTest() {

    /** The tracker as a LOCATION push starts it, running, with location allowed. */
    private fun startTracker(): ServiceController<TrackerService> {
        // Granted before the service is created, so permission checks made when it starts pass.
        shadowOf(app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        push("type" to "LOCATION")
        val started = waitForService(TrackerService::class.java)
        // Built from the intent the push started, because Robolectric only records a service
        // start.
        val tracker = Robolectric.buildService(TrackerService::class.java, started).create().startCommand(0, 1)
        settle()
        return tracker
    }

    private fun fix(lat: Double, lng: Double) {
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            time = System.currentTimeMillis()
            // Both clocks are set to now, so the simulated fix is current.
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    @Test
    fun runsInTheForegroundAndPostsEachFix() {
        signedIn()
        val tracker = startTracker().get()
        val notification = shadowOf(tracker).lastForegroundNotification!!
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).contentTitle)

        fix(55.7558, 37.6173)
        waitFor("location on the server") { server.locations(VERIFIED_PHONE).isNotEmpty() }
        // The coordinates must reach the server unchanged to within 1e-6.
        assertEquals(55.7558, server.locations(VERIFIED_PHONE)[0].lat, 1e-6)
        assertEquals(37.6173, server.locations(VERIFIED_PHONE)[0].lng, 1e-6)

        // Sending the notification's content intent must bring up the menu.
        notification.contentIntent.send()
        waitForStart(MenuActivity::class.java)
    }

    @Test
    fun withoutATokenAFixLeavesTheStoredStateAlone() {
        // Intro seen, not signed in: a fix must not go out as an unauthorised call, which wipes
        // the preferences and so brings the intro back.
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("PREF_FIRST_RUN", false).commit()
        startTracker()
        fix(55.7558, 37.6173)
        settle(1000)
        val signIn = launch(SignInActivity::class.java).get()
        // Sign-in starts no other screen, so the preferences, with the intro marked as seen, were
        // kept.
        assertNull(startedBy(signIn))
    }

    @Test
    fun aStoppedTrackerPostsNoMoreFixes() {
        signedIn()
        // The service is destroyed before the fix, so a count of zero shows that updates ended
        // with it; settle(1000) gives any late post time to arrive.
        startTracker().destroy()
        fix(55.7558, 37.6173)
        settle(1000)
        assertEquals(0, server.locations(VERIFIED_PHONE).size)
    }
}
