/*
 * Tests how the app handles pushes delivered through push(). News raises the menu's unread badge
 * and posts a notification whose tap opens the notifications screen. Order requests open the order
 * and post a notification that is cleared once the order is opened from it. Location pushes start
 * the tracker and post nothing. Notifications are read from the shadow NotificationManager under
 * the tag notification, and a tap is played back from the intent saved in the notification's
 * PendingIntent.
 */
package com.briritia.tandemtrack

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.tracker.TrackerService
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import com.briritia.tandemtrack.ui.main.notification.NotificationsFragment
import com.briritia.tandemtrack.ui.main.orders.order.OrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PushTest : AppTest() {

    /**
     * A getter, so each read takes the shadow of the current NotificationManager.
     */
    private val shownNotifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** The status-bar notification the push service posted under its "notification" tag, if any. */
    private fun posted(id: Int): Notification? = shownNotifications.getNotification("notification", id)

    /**
     * The intent the content PendingIntent would start; launching it stands in for the user's tap.
     */
    private fun tap(notification: Notification) = shadowOf(notification.contentIntent).savedIntent

    @Test
    fun newsRaisesTheCountAndOpensTheNotificationsScreen() {
        signedIn()
        val menu = launch(MenuActivity::class.java).get()
        // The seeded account starts with two unread items, so each news push adds one: +3, then
        // +4.
        waitFor("unread badge") { menu.badge() == "+2" }

        push("id" to "41", "title" to "Новости", "body" to "Открыт новый маршрут", "type" to "NEWS")
        waitFor("badge +3") { menu.badge() == "+3" }
        val notification = posted(41)!!
        assertEquals("Новости", shadowOf(notification).contentTitle)
        // A second one before the first is tapped: each keeps its own notification id.
        push("id" to "45", "title" to "Новости", "body" to "Ещё один маршрут", "type" to "NEWS")
        waitFor("badge +4") { menu.badge() == "+4" }
        // Each tap intent carries its push's id as notificationId, 41 and 45, so tapping one
        // notification cannot clear the other.
        assertEquals(listOf(41, 45), listOf(notification, posted(45)!!).map { tap(it).getIntExtra("notificationId", 0) })

        val opened = launch(MenuActivity::class.java, tap(notification)).get()
        waitFor("notifications screen") { opened.supportFragmentManager.findFragmentById(R.id.container) is NotificationsFragment }
    }

    @Test
    fun acceptOrderOpensTheOrderAndItsNotificationIsClearedThere() {
        signedIn()
        push("id" to "42", "title" to "Подтвердите заказ", "body" to "Заказ готов", "type" to "ACCEPT_ORDER",
            "params" to "{\"orderId\":18}")
        // The push itself starts OrderActivity with the loaded order, id 18 from params.
        val opened = waitForStart(OrderActivity::class.java)
        assertEquals(18L, (opened.getSerializableExtra("order") as Order).id)
        // Runs the order screen; the order notification is then awaited, and launching the order
        // from its tap must remove it.
        launch(OrderActivity::class.java, opened)

        waitFor("order notification") { posted(42) != null }
        launch(OrderActivity::class.java, tap(posted(42)!!))
        assertNull(posted(42))
    }

    @Test
    fun acceptOrderWithoutIdIsPostedUnderTheOrderId() {
        signedIn()
        push("title" to "Подтвердите заказ", "type" to "ACCEPT_ORDER", "params" to "{\"orderId\":18}")
        // With no id in the push, the orderId from params, 18, becomes the notification id.
        waitFor("order notification") { posted(18) != null }
        assertEquals(18, tap(posted(18)!!).getIntExtra("notificationId", 0))
    }

    @Test
    fun acceptOrderThatCannotBeLoadedPostsNothing() {
        signedIn()
        push("id" to "43", "type" to "ACCEPT_ORDER", "params" to "{\"orderId\":999}")
        // Waits for the lookup of order 999 itself, then settle lets the app handle the answer
        // before checking that nothing was posted or started.
        waitFor("order asked for") { "GET orders/order/999" in calls() }
        settle()
        assertTrue(shownNotifications.allNotifications.isEmpty())
        // app is cast to Application to get the shadow that records started activities.
        assertNull(shadowOf(app as android.app.Application).nextStartedActivity)
    }

    @Test
    fun locationStartsTheTrackerAndPostsNothing() {
        signedIn()
        push("id" to "44", "type" to "LOCATION")
        waitForService(TrackerService::class.java)
        assertNull(posted(44))
    }
}
