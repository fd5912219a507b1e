/*
 * Tests the orders map inside the menu: city markers, camera framing, use of location fixes,
 * opening a city's orders from a marker, and the dialog shown instead of the map to unverified
 * drivers. The main test signs in as a new install would and holds the profile answer to act like
 * a slow network. It then feeds fixes through the shadow location manager and drives the activity
 * lifecycle to see which fixes move the camera. The other two tests cover the unverified dialog
 * and check that a destroyed map no longer reacts to profile changes.
 */
package com.briritia.tandemtrack

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import com.briritia.tandemtrack.tracker.TrackerService
import com.briritia.tandemtrack.ui.authorization.signin.SignInActivity
import com.briritia.tandemtrack.ui.intro.IntroViewPagerActivity
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import com.briritia.tandemtrack.ui.main.orders.orders.OrdersActivity
import com.briritia.tandemtrack.ui.main.profile.ProfileActivity
import com.google.android.gms.maps.CameraUpdate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The orders map: markers per city, camera, location, the marker tap and the verification gate. */
class MapTest : AppTest() {

    @Test
    fun verifiedDriverJustSignedInSeesCitiesAndOpensOne() {
        // The profile answers only once the map has made its first load, as on a slow network.
        val proxy = holdFirstAnswer("user/driver")
        // Coarse location is granted before launch, so the map can ask for fixes from the start.
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val controller = launch(MenuActivity::class.java, signInAsNewUser(VERIFIED_PHONE, VERIFIED_PASSWORD))
        val menu = controller.get()
        settle()
        proxy.release()
        val map = map(menu)
        waitFor("markers") { map.markers.size == 5 }
        // Marker tags are city ids, expected in this order.
        assertEquals(listOf(1, 2, 3, 6, 7), map.markers.map { it.tag })
        assertTrue(map.markers.all { it.icon != null })
        // The camera is set by a bounds update, not by a single point.
        assertTrue(map.lastCameraUpdate is CameraUpdate.Bounds)
        // A verified driver starts the tracker service; the unverified test checks the opposite.
        assertTrue(startedServices().contains(TrackerService::class.java.name))

        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 50.0; longitude = 20.0; time = System.currentTimeMillis() }
        locations.simulateLocation(fix)
        // Passes once the bounds have the fix at longitude 20.0 as their southwest corner, so the
        // first fix is part of the framing.
        waitFor("camera with the fix") { (map.lastCameraUpdate as CameraUpdate.Bounds).bounds.southwest.longitude == 20.0 }
        val camera = map.lastCameraUpdate
        // Copies the fix, moves it to latitude 40.0 and makes it one second later in both clock
        // time and elapsed realtime.
        locations.simulateLocation(Location(fix).apply { latitude = 40.0; time += 1000; elapsedRealtimeNanos += 1_000_000_000 })
        settle()
        assertSame("only the first fix moves the camera", camera, map.lastCameraUpdate)
        // Restarting the activity runs a fresh load, which must use the latest fix: the wait
        // matches the second fix's latitude 40.0 as the southwest corner.
        controller.pause().stop().restart().start().resume()
        waitFor("later fix used by the next load") { (map.lastCameraUpdate as CameraUpdate.Bounds).bounds.southwest.latitude == 40.0 }

        // Tapping the first marker, tag 1, opens that city's orders, and the title names the city.
        map.clickMarker(map.markers.first())
        val orders = launch(OrdersActivity::class.java, startedBy(menu)).get()
        assertEquals("Заказы Москва", orders.title.toString())

        menu.finish()
        controller.pause().stop().destroy()
        // After destroy, no location listener may be left registered.
        assertTrue("closed map still takes fixes", locations.locationUpdateListeners.isEmpty())
    }

    @Test
    fun unverifiedDriverGetsTheVerificationDialogInsteadOfOrders() {
        // For an unverified driver: the dialog shows, no orders-on-map call is made, no markers
        // appear and no tracker service starts; the positive button leads to the profile.
        val menu = openMenu(UNVERIFIED_PHONE).get()
        waitFor("dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.verification_alert), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals(emptyList<String>(), calls("orders/on/map"))
        assertTrue(map(menu).markers.isEmpty())
        assertFalse(startedServices().contains(TrackerService::class.java.name))

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("profile") { startedBy(menu)?.component?.className == ProfileActivity::class.java.name }
    }

    @Test
    fun aClosedMapNoLongerReloadsWhenTheProfileChanges() {
        // This menu is finished and destroyed before the profile changes.
        val closed = openMenu(UNVERIFIED_PHONE)
        waitFor("dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        closed.get().finish()
        closed.pause().stop().destroy()

        // The profile screen saves the now verified profile; no map is open to load cities.
        server.setVerified(UNVERIFIED_PHONE, true)
        launch(ProfileActivity::class.java)
        waitFor("profile loaded") { answered("GET", "user/driver/profile") > 0 }
        settle()
        // No map request at all, so the destroyed map's listener did not react to the newly
        // verified profile.
        assertEquals(emptyList<String>(), calls("orders/on/map"))
    }

    /**
     * nextStartedService removes each recorded start in turn and returns null at the end, which
     * stops generateSequence, so each call consumes the starts it reads.
     */
    private fun startedServices() =
            generateSequence { shadowOf(app as android.app.Application).nextStartedService }.map { it.component?.className }.toList()

    /** A new install: the launcher shows the intro, skip leads to sign-in, signing in to the menu. */
    private fun signInAsNewUser(phone: String, password: String): Intent {
        val first = launch(SignInActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).get()
        val intro = launch(IntroViewPagerActivity::class.java, startedBy(first)).get()
        intro.findViewById<View>(R.id.skipBtn).performClick()
        val signIn = launch(SignInActivity::class.java, startedBy(intro)).get()
        // The phone is entered without its first character.
        signIn.findViewById<EditText>(R.id.phoneEdit).setText(phone.drop(1))
        signIn.findViewById<EditText>(R.id.passwordEdit).setText(password)
        signIn.findViewById<View>(R.id.enterBtn).performClick()
        var next: Intent? = null
        // Stores the intent inside the condition, so the start seen by the wait is the one
        // returned.
        waitFor("menu") { next = startedBy(signIn); next != null }
        return next!!
    }
}
