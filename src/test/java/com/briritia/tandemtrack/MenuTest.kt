/*
 * Tests the menu's navigation drawer and holds helpers shared with the other test files. The
 * drawer test checks the header name and the unread badge, and checks that each drawer row swaps
 * the fragment in the container while the last row opens the profile. It then uploads an avatar
 * through a chooser and a written picture. The second test stops the server to see the failed-load
 * state. The top-level helpers open the menu as a returning driver, read view texts, fetch list
 * rows after a frame, get the map by callback, filter recorded HTTP calls, fire a swipe refresh
 * and play the camera.
 */
package com.briritia.tandemtrack

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.briritia.tandemtrack.ui.authorization.signin.SignInActivity
import com.briritia.tandemtrack.ui.main.contacts.ContactsFragment
import com.briritia.tandemtrack.ui.main.faq.FaqFragment
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import com.briritia.tandemtrack.ui.main.notification.NotificationsFragment
import com.briritia.tandemtrack.ui.main.orders.map.MapFragment
import com.briritia.tandemtrack.ui.main.orders.myorders.MyOrdersFragment
import com.briritia.tandemtrack.ui.main.profile.ProfileActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.readystatesoftware.chuck.ChuckInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** The menu shell: drawer, header with the profile, unread badge, avatar upload. */
class MenuTest : AppTest() {

    @Test
    fun drawerHeaderBadgeAndAvatarUpload() {
        val menu = openMenu().get()
        // The header shows the profile's name once it has loaded.
        waitFor("header name") { menu.text(R.id.username) == "Петров Иван" }
        assertTrue(fragment(menu) is MapFragment)
        // Drawer row 2 carries the unread counter, shown as "+2" and visible.
        waitFor("badge") { row(menu, 2).findViewById<TextView>(R.id.counter).let { it.visibility == View.VISIBLE && it.text == "+2" } }

        assertEquals(6, menu.findViewById<RecyclerView>(R.id.recyclerViewNav).adapter!!.itemCount)
        val screens = listOf(MyOrdersFragment::class.java, NotificationsFragment::class.java, FaqFragment::class.java,
                ContactsFragment::class.java, MapFragment::class.java)
        // Positions and fragment classes are zipped in order; position 0 comes last to return to
        // the map.
        listOf(1, 2, 3, 4, 0).zip(screens).forEach { (position, screen) ->
            row(menu, position).performClick()
            waitFor("$screen") { fragment(menu)?.javaClass == screen }
        }
        // Row 5 starts an activity instead of switching fragments.
        row(menu, 5).performClick()
        assertEquals(ProfileActivity::class.java.name, startedBy(menu)!!.component!!.className)

        menu.findViewById<View>(R.id.userPhotoBtn).performClick()
        val chooser = startedBy(menu)!!
        // The chooser's first initial intent is used as the camera intent, and its output file is
        // written before the result arrives.
        writePicture(chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent)
        // Delivers a success result with null data to the chooser's request.
        shadowOf(menu).receiveResult(chooser, Activity.RESULT_OK, null)
        waitForToast("Фото обновлено")
    }

    @Test
    fun failedProfileLoadOffersReloadingAndNoBadge() {
        // The server is stopped before opening, so the profile request fails.
        server.stop()
        val menu = openMenu().get()
        waitFor("reloading") { menu.text(R.id.loadingText) == app.getString(R.string.reloading) }
        assertEquals("", menu.text(R.id.username))
        // A failed load leaves the badge hidden.
        assertEquals(View.GONE, row(menu, 2).findViewById<View>(R.id.counter).visibility)
    }

    private fun fragment(menu: MenuActivity) = menu.supportFragmentManager.findFragmentById(R.id.container)
}

/** A returning driver starts the app: the launcher routes to the menu, which is then shown. */
fun AppTest.openMenu(phone: String = AppTest.VERIFIED_PHONE): ActivityController<MenuActivity> {
    // Signs in with a stored user, then launches the menu from the intent that sign-in started,
    // not directly.
    signedIn(phone)
    return launch(MenuActivity::class.java, startedBy(launch(SignInActivity::class.java).get()))
}

/**
 * Text of a TextView as a String; a missing id fails with a null dereference.
 */
fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/**
 * Only VISIBLE counts; INVISIBLE and GONE both give false.
 */
fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

/**
 * Drawer row by adapter position, as numbered in the drawer test.
 */
fun row(menu: MenuActivity, position: Int): View = item(menu.findViewById(R.id.recyclerViewNav), position)

/** The list's row at [position], scrolled to and laid out by a frame. */
fun item(list: RecyclerView, position: Int): View {
    // A row out of view has no view holder, so it is scrolled to first and a frame lets layout
    // bind it; the !! fails the test if it is still missing.
    list.scrollToPosition(position)
    frame()
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Lets a frame pass, so layout and scroll callbacks run. */
fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

/**
 * getMapAsync delivers the map by callback, so the result is polled until it is set.
 */
fun AppTest.map(menu: MenuActivity): GoogleMap {
    var map: GoogleMap? = null
    menu.findViewById<MapView>(R.id.mapView).getMapAsync { map = it }
    waitFor("map") { map != null }
    return map!!
}

/** The app's calls to this test's server, as "METHOD path?query". */
fun AppTest.calls(path: String) = ChuckInterceptor.transactions().map { "${it.method} ${it.url}" }
        .filter { it.contains(server.url + path) }.map { it.replace(server.url, "") }

/** What a pull on the swipe layout ends in: its refresh listener runs. */
fun swipe(layout: SwipeRefreshLayout) {
    // Reads the private listener by reflection and calls it directly, skipping the pull gesture.
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** Plays the camera: writes a small picture where the camera intent asks for it. */
fun writePicture(camera: Intent) {
    // An 8 by 8 bitmap is enough for a valid PNG; PNG compression ignores the quality value 100.
    val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
    // The EXTRA_OUTPUT uri is used as a file path; a missing extra or path fails the test at !!.
    File(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!).outputStream()
            .use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
