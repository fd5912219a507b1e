/*
 * Tests the notifications list reached from the menu drawer. Showing the list marks its
 * notifications read on the server and clears the badge. A notification screen opens its order, a
 * news item has no order button, and an order that cannot load shows a toast. openList waits for
 * the expected badge before switching, so the read calls come from showing the list.
 */
package com.briritia.tandemtrack

import android.view.View
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.ui.main.menu.ItemMenu
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import com.briritia.tandemtrack.ui.main.notification.NotificationActivity
import com.briritia.tandemtrack.ui.main.orders.order.OrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NotificationsTest : AppTest() {

    /** The signed-in driver's menu, once it shows [badge] unread, switched to the notifications. */
    private fun openList(badge: String = "+2"): MenuActivity {
        signedIn()
        val menu = launch(MenuActivity::class.java).get()
        // Waiting for the badge first makes the unread count known before the list is shown.
        waitFor("unread badge $badge") { menu.badge() == badge }
        open(menu, ItemMenu.NOTIFICATIONS)
        return menu
    }

    private fun openNotification(menu: MenuActivity, title: String): NotificationActivity {
        waitFor("row \"$title\"") { menu.row(title) != null }
        menu.row(title)!!.performClick()
        // The row click records a start; the notification screen is launched from that intent.
        return launch(NotificationActivity::class.java, waitForStart(NotificationActivity::class.java)).get()
    }

    @Test
    fun shownNotificationsAreReadAndOneOpensItsOrder() {
        val menu = openList()
        waitFor("three rows") { menu.rows().size == 3 }
        // readed is the server's read flag, and every notification must have it set.
        waitFor("all read on the server") { server.notifications(VERIFIED_PHONE).all { it.readed } }
        waitFor("badge gone") { menu.badge() == null }

        val screen = openNotification(menu, "Подтвердите заказ TT-1018")
        screen.findViewById<View>(R.id.btnOrder).performClick()
        val order = waitForStart(OrderActivity::class.java)
        assertEquals(18L, (order.getSerializableExtra("order") as Order).id)
    }

    @Test
    fun listShownAgainReadsNothingAgain() {
        val menu = openList()
        waitFor("badge gone") { menu.badge() == null }
        open(menu, ItemMenu.FAQ)
        open(menu, ItemMenu.NOTIFICATIONS)
        waitFor("three rows again") { menu.rows().size == 3 }
        settle()
        // The two unread notifications give two read calls when first shown; showing the list
        // again adds none.
        assertEquals(2, calls().count { it.endsWith("/read") })
        assertNull(menu.badge())
    }

    @Test
    fun newsHasNoOrderButton() {
        val screen = openNotification(openList(), "Новые заказы из Москвы")
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btnOrder).visibility)
    }

    @Test
    fun orderThatCannotBeLoadedShowsAToast() {
        // Adds one more unread notification, so the badge waited for becomes "+3".
        server.addNotification(VERIFIED_PHONE, "Заказ снят", "Заказ больше недоступен", "ACCEPT_ORDER", 999)
        val menu = openList("+3")
        val screen = openNotification(menu, "Заказ снят")
        screen.findViewById<View>(R.id.btnOrder).performClick()
        waitForToast(app.getString(R.string.verification_error))
    }
}
