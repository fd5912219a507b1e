/*
 * Tests the two paged order lists: a city's orders opened from the first map marker, and the
 * driver's own orders opened from the drawer. The tests change order states on the server and
 * refresh with a swipe. They then check rows, placeholders and the exact requests recorded by the
 * HTTP interceptor, with their page and size parameters. One test holds the first page answer to
 * see that a refresh started meanwhile wins over the late page.
 */
package com.briritia.tandemtrack

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import com.briritia.tandemtrack.ui.main.orders.myorders.MyOrdersAdapter
import com.briritia.tandemtrack.ui.main.orders.order.OrderActivity
import com.briritia.tandemtrack.ui.main.orders.orders.OrdersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The paged lists: orders in a city (from the map) and my orders (from the menu). */
class OrdersListTest : AppTest() {

    @Test
    fun cityOrdersArePagedRefreshedAndOpened() {
        val orders = openMoscow()
        val list = orders.findViewById<RecyclerView>(R.id.recyclerView)
        // Five free orders in Moscow, fewer than the page size of 10.
        waitFor("orders") { list.adapter!!.itemCount == 5 }
        with(item(list, 0)) {
            assertEquals("Москва - Санкт-Петербург", text(R.id.path))
            assertEquals("85000 руб.", text(R.id.amount))
            assertEquals("710 км", text(R.id.range))
            assertEquals("2", text(R.id.autoCount))
        }
        // A frame lets any scroll-caused page request go out before the check; five rows fit page
        // 0, so only that page is requested.
        frame()
        assertEquals(listOf("GET orders/in/city/1?nds=false&page=0&size=10"), calls("orders/in/city/1"))

        // Taking order 1 leaves four orders, and the first row becomes the next order.
        server.setOrderStatus(1, "ACCEPTED", UNVERIFIED_PHONE)
        swipe(orders.findViewById(R.id.swipeLayout))
        // Two calls: the first page and the refresh.
        waitFor("refreshed") { list.adapter!!.itemCount == 4 && calls("orders/in/city/1").size == 2 }
        assertEquals("Москва - Казань", item(list, 0).text(R.id.path))

        item(list, 0).performClick()
        val open = shadowOf(orders).nextStartedActivityForResult
        // The list starts the order screen for a result with request code 1, and the extra holds
        // the tapped order, id 2 after the refresh.
        assertEquals(1, open.requestCode)
        assertEquals(2L, (open.intent.getSerializableExtra("order") as Order).id)
    }

    @Test
    fun refreshWhileAPageLoadsShowsOnlyTheFreshList() {
        val proxy = holdFirstAnswer("orders/in/city/1")
        val orders = openMoscow()
        // Waits until the proxy is holding the first page request.
        waitFor("first page held") { proxy.holding }
        server.setOrderStatus(1, "ACCEPTED", UNVERIFIED_PHONE)
        swipe(orders.findViewById(R.id.swipeLayout))
        val list = orders.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("fresh list") { list.adapter!!.itemCount == 4 }

        // The old page answer arrives after the refresh; the list must keep the four fresh rows
        // and not add the old ones.
        proxy.release()
        settle()
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("Москва - Казань", item(list, 0).text(R.id.path))
    }

    @Test
    fun emptyCityShowsNotFoundAndAFailureTheNetworkPlaceholder() {
        val orders = openMoscow()
        val list = orders.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("orders") { list.adapter!!.itemCount == 5 }
        (1L..5L).forEach { server.setOrderStatus(it, "ACCEPTED", UNVERIFIED_PHONE) }
        swipe(orders.findViewById(R.id.swipeLayout))
        // With all five taken, the not-found layout shows the not-found text.
        waitFor("not found") { orders.shown(R.id.layoutNotFound) && orders.placeholder() == app.getString(R.string.not_found) }
        assertEquals(0, list.adapter!!.itemCount)

        // With the server stopped the next refresh fails; the placeholder switches to the network
        // text and the spinner stops.
        server.stop()
        swipe(orders.findViewById(R.id.swipeLayout))
        waitFor("network placeholder") { orders.placeholder() == app.getString(R.string.network_not_found) }
        assertTrue(!orders.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing)
    }

    @Test
    fun myOrdersShowStatusAndPaymentAndOpenTheOrder() {
        val menu = openMenu().get()
        val list = myOrders(menu)
        waitFor("my orders") { list.adapter!!.itemCount == 8 }
        // position adds 1 for the header row.
        with(item(list, position(list, 15))) {
            assertEquals("Москва\nКазань", text(R.id.path))
            assertEquals("Завершён", text(R.id.deliveryStatus))
            assertEquals("Оплачено", text(R.id.paymentStatus))
        }
        with(item(list, position(list, 17))) {
            assertEquals("Выполняется", text(R.id.deliveryStatus))
            assertEquals("Не оплачено", text(R.id.paymentStatus))
            performClick()
        }
        val open = startedBy(menu)!!
        assertEquals(OrderActivity::class.java.name, open.component!!.className)
        assertEquals(17L, (open.getSerializableExtra("order") as Order).id)
    }

    @Test
    fun myOrdersLoadPageAfterPageUntilAnEmptyOne() {
        (1L..14L).forEach { server.setOrderStatus(it, "ACCEPTED", VERIFIED_PHONE) }
        // With the 7 orders listed before, 14 more make 21, paged as 10, 10 and 1, so page 3 comes
        // back empty; with the header the list reaches 22 rows.
        val list = myOrders(openMenu().get())
        // After each threshold a long scroll down asks for the next page.
        for (rows in listOf(11, 21, 22)) {
            waitFor("$rows rows") { list.adapter!!.itemCount >= rows }
            list.scrollBy(0, 10_000)
            frame()
        }
        // Four calls, pages 0 to 3, the last one empty.
        waitFor("empty page") { calls("orders/my").size == 4 }
        // Scrolls to the last row again; the calls below must still stop at page 3.
        item(list, 21)
        settle()
        assertEquals((0..3).map { "GET orders/my?page=$it&size=10" }, calls("orders/my"))
    }

    private fun openMoscow(): OrdersActivity {
        val menu = openMenu().get()
        val map = map(menu)
        waitFor("markers") { map.markers.isNotEmpty() }
        map.clickMarker(map.markers.first())
        return launch(OrdersActivity::class.java, startedBy(menu)).get()
    }

    private fun OrdersActivity.placeholder() = text(R.id.textNotFoundView)
}

/** Opens my orders from the drawer and gives its list. */
fun AppTest.myOrders(menu: MenuActivity): RecyclerView {
    // Drawer row 1 is my orders.
    row(menu, 1).performClick()
    // The nullable type lets the wait see null until the list exists.
    waitFor("my orders screen") { menu.findViewById<RecyclerView?>(R.id.recyclerView) != null }
    return menu.findViewById(R.id.recyclerView)
}

/** The row of the order with [id]; row 0 is the header. */
fun position(list: RecyclerView, id: Long) = (list.adapter as MyOrdersAdapter).items.indexOfFirst { it.id == id } + 1
