/*
 * Tests the order screen and the finish screen through the UI and the test server. Orders come
 * from two routes: Moscow's list opened from the first map marker, or my orders opened from the
 * drawer and found by id. Each test taps buttons, waits for their labels to change and checks the
 * status the server recorded. Finishing goes from the order screen to the end screen with request
 * code 1, uploads photos from written pictures, and hands the end screen's result back to the
 * order screen by hand. One test parses many dates in parallel with the app's date deserializer
 * and compares them with a serial run.
 */
package com.briritia.tandemtrack

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import com.briritia.tandemtrack.data.repositories.api.DateDeserializer
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import com.briritia.tandemtrack.ui.main.orders.order.OrderActivity
import com.briritia.tandemtrack.ui.main.orders.orderfinish.OrderEndActivity
import com.briritia.tandemtrack.ui.main.orders.orders.OrdersActivity
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Order detail (buttons by status, accept, confirm or decline, call) and finishing an order. */
class OrderTest : AppTest() {

    /** Each API service parses the dates of its answers on its own network thread, several at once. */
    @Test
    fun datesParseRightWhenSeveralAnswersArriveAtOnce() {
        // 3000 timestamps cycling days 1 to 28 and hours 0 to 23; index 29 gives
        // "2030-05-02T05:30:00", since 29 % 28 + 1 = 2 and 29 % 24 = 5.
        val json = (0 until 3000).map { "\"2030-05-%02dT%02d:30:00\"".format(it % 28 + 1, it % 24) }
        // Each call builds a new Gson with its own deserializer; a failed parse becomes null, so
        // it is counted as a mismatch instead of thrown.
        fun parseAll() = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()
            .let { gson -> json.map { runCatching { gson.fromJson(it, Date::class.java) }.getOrNull() } }
        // A serial run on the test thread is the reference.
        val expected = parseAll()
        val pool = Executors.newFixedThreadPool(4)
        // Four runs at once on four threads; get rethrows any exception from a run.
        val parsed = pool.invokeAll(List(4) { Callable { parseAll() } }).map { it.get() }
        pool.shutdown()
        // Counts positions where any run differs from the reference; only zero passes.
        assertEquals("dates parsed wrong", 0, parsed.sumOf { run -> run.indices.count { run[it] != expected[it] } })
    }

    @Test
    fun orderFromTheCityListShowsItCallsTheManagerAndIsTaken() {
        val order = openFromMoscow()
        assertEquals("Заказ № TT-1001", order.title.toString())
        assertEquals(listOf("Москва", "Санкт-Петербург", "710 км", "Ставка: 85000 руб.", "2"),
                listOf(R.id.cityFrom, R.id.cityTo, R.id.distance, R.id.money, R.id.countDescrp).map { order.text(it) })
        // A free order shows neither the client call row nor the second button.
        assertFalse(order.shown(R.id.layoutCallClient) || order.shown(R.id.btnOrder2))
        assertEquals("Взять заказ", order.text(R.id.btnOrderText))

        // Registers a resolvable activity for this dial intent before the tap.
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:+74951234567"))
        shadowOf(app.packageManager).addResolveInfoForIntent(dial, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dialer" }
        })
        order.findViewById<View>(R.id.layoutCallManager).performClick()
        // Only the tel: data of the started intent is compared.
        assertEquals(dial.data, startedBy(order)!!.data)

        order.findViewById<View>(R.id.btnOrder).performClick()
        waitFor("taken") { order.text(R.id.btnOrderText) == "В очереди на выполнение" }
        // The server records the order as accepted and assigned to the signed-in driver.
        assertEquals("ACCEPTED", server.orderStatus(1))
        assertEquals(VERIFIED_PHONE, server.orderDriverPhone(1))
    }

    @Test
    fun notAllowedDriverLeavesARequest() {
        // The driver is made unverified after the list loaded and before the tap, through
        // meanwhile.
        val order = openFromMoscow { server.setVerified(VERIFIED_PHONE, false) }
        waitFor("request button") { order.text(R.id.btnOrderText) == "Оставить заявку" }
        order.findViewById<View>(R.id.btnOrder).performClick()
        waitFor("requested") { order.text(R.id.btnOrderText) == "Оставлена заявка на заказ" }
        assertEquals("REQUESTED", server.orderStatus(1))
        // After a request, neither the button image nor the second button is shown.
        assertFalse(order.shown(R.id.btnOrderImage) || order.shown(R.id.btnOrder2))
    }

    @Test
    fun takingAnOrderTakenMeanwhileShowsTheServerMessage() {
        val order = openFromMoscow()
        // Another driver takes order 1 between loading and tapping, so the take fails with the
        // server's message.
        server.setOrderStatus(1, "ACCEPTED", UNVERIFIED_PHONE)
        order.findViewById<View>(R.id.btnOrder).performClick()
        waitForToast("Заказ не найден")
        // The label stays as before.
        assertEquals("Взять заказ", order.text(R.id.btnOrderText))
    }

    @Test
    fun awaitingOrderIsConfirmedAndAfterAReloadDeclined() {
        val menu = openMenu().get()
        // Order 18 awaits the driver's answer, shown with two buttons.
        val order = openMine(menu, myOrders(menu), 18)
        waitFor("two buttons") { order.shown(R.id.btnOrder2) && order.text(R.id.btnOrderText2) == "Отклонить" }
        assertEquals("Подтвердить", order.text(R.id.btnOrderText))
        order.findViewById<View>(R.id.btnOrder).performClick()
        waitFor("working") { order.text(R.id.btnOrderText) == "Завершить заказ" }
        assertEquals("WORKING", server.orderStatus(18))
        assertTrue(order.shown(R.id.layoutCallClient) && !order.shown(R.id.btnOrder2))

        // The server state is set back and a swipe reloads the screen, so the two-button state
        // returns.
        server.setOrderStatus(18, "HANDLING_ACCEPT")
        swipe(order.findViewById(R.id.swipeLayout))
        waitFor("awaiting again") { order.text(R.id.btnOrderText) == "Подтвердить" && !order.shown(R.id.layoutCallClient) }
        // The second button declines the order.
        order.findViewById<View>(R.id.btnOrder2).performClick()
        waitFor("canceled") { order.text(R.id.btnOrderText) == "Заказ отменен" }
        assertEquals("CANCELED", server.orderStatus(18))
    }

    @Test
    fun endedOrderShowsItsActsAndNoButton() {
        val menu = openMenu().get()
        val order = openMine(menu, myOrders(menu), 15)
        // An ended order lists its two acts as photos.
        waitFor("acts") { order.findViewById<RecyclerView>(R.id.photoList).adapter!!.itemCount == 2 }
        assertFalse(order.shown(R.id.btnOrder) || order.shown(R.id.btnOrder2) || order.shown(R.id.layoutCallClient))
    }

    @Test
    fun finishingUploadsPhotosEndsTheOrderAndClosesBothScreens() {
        val menu = openMenu().get()
        val list = myOrders(menu)
        val order = openMine(menu, list, 17)
        // request is the intent the order screen started, kept to hand the result back later.
        val (end, request) = openEnd(order)
        assertEquals("Заказ № TT-1017", end.title.toString())
        val photos = end.findViewById<RecyclerView>(R.id.recyclerView)
        takePhoto(end)
        // Each photo upload shows a progress dialog with the upload message.
        waitFor("progress") { ShadowDialog.getLatestDialog() is ProgressDialog }
        val progress = ShadowDialog.getLatestDialog() as ProgressDialog
        assertEquals("Загрузка фотографии...", shadowOf(progress).message.toString())
        // Done when the photo is listed and the dialog hidden; its progress then reads 100.
        waitFor("first photo") { photos.adapter!!.itemCount == 1 && !progress.isShowing }
        assertEquals(100, progress.progress)
        takePhoto(end)
        waitFor("second photo") { photos.adapter!!.itemCount == 2 }
        // Deleting row 0 leaves one photo; the reopened order below shows exactly one act.
        item(photos, 0).findViewById<View>(R.id.img_delete).performClick()
        waitFor("one photo left") { photos.adapter!!.itemCount == 1 }

        end.findViewById<View>(R.id.acceptBtn).performClick()
        waitFor("end screen closed") { end.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(end).resultCode)
        assertEquals("ENDED", server.orderStatus(17))
        // Passes the end screen's result to the order screen by hand, with the request intent it
        // started; the order screen finishes on it.
        shadowOf(order).receiveResult(request, Activity.RESULT_OK, shadowOf(end).resultIntent)
        assertTrue(order.isFinishing)

        // Reopening from the same list shows the acts loaded from the server.
        val again = openMine(menu, list, 17)
        waitFor("one act") { again.findViewById<RecyclerView>(R.id.photoList).adapter!!.itemCount == 1 }
    }

    @Test
    fun endingRefusedByTheServerKeepsTheScreen() {
        val menu = openMenu().get()
        val (end, _) = openEnd(openMine(menu, myOrders(menu), 17))
        // Canceling order 17 on the server before the tap makes the end request be refused.
        server.setOrderStatus(17, "CANCELED", VERIFIED_PHONE)
        end.findViewById<View>(R.id.acceptBtn).performClick()
        waitForToast("Завершить можно только выполняемый заказ")
        // The end screen stays open after the refusal.
        assertFalse(end.isFinishing)
    }

    /** Opens Moscow's orders from the map and taps the first; [meanwhile] runs before the tap. */
    private fun openFromMoscow(meanwhile: () -> Unit = {}): OrderActivity {
        val menu = openMenu().get()
        val map = map(menu)
        waitFor("markers") { map.markers.isNotEmpty() }
        map.clickMarker(map.markers.first())
        val orders = launch(OrdersActivity::class.java, startedBy(menu)).get()
        val list = orders.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("orders") { list.adapter!!.itemCount > 0 }
        // Runs after the list loaded and before the tap, so a change made there is in place when
        // the order screen opens.
        meanwhile()
        item(list, 0).performClick()
        // City orders are started for a result, so the intent is taken from the for-result record.
        val order = launch(OrderActivity::class.java, shadowOf(orders).nextStartedActivityForResult.intent).get()
        settle()
        return order
    }

    private fun openMine(menu: MenuActivity, list: RecyclerView, id: Long): OrderActivity {
        // More than one row means the header plus at least one order.
        waitFor("my orders") { list.adapter!!.itemCount > 1 }
        // position maps the order id to its row, counting the header.
        item(list, position(list, id)).performClick()
        return launch(OrderActivity::class.java, startedBy(menu)).get()
    }

    /** Taps "finish" on a working order and opens the screen it starts, with its request. */
    private fun openEnd(order: OrderActivity): Pair<OrderEndActivity, Intent> {
        waitFor("finish button") { order.text(R.id.btnOrderText) == "Завершить заказ" }
        order.findViewById<View>(R.id.btnOrder).performClick()
        val started = shadowOf(order).nextStartedActivityForResult
        // The end screen is started for a result with request code 1.
        assertEquals(1, started.requestCode)
        return launch(OrderEndActivity::class.java, started.intent).get() to started.intent
    }

    private fun takePhoto(end: OrderEndActivity) {
        end.findViewById<View>(R.id.btnAddPhoto).performClick()
        // The add-photo tap starts a camera intent, and its output file is written before the
        // result is delivered.
        val camera = startedBy(end)!!
        writePicture(camera)
        shadowOf(end).receiveResult(camera, Activity.RESULT_OK, null)
    }

}
