/*
 * Checks that filter choices are saved, restored and sent. The map inside the menu asks the
 * backend for markers with the chosen query, and the city order list uses the same choices. The
 * menu is paused and stopped while the filters screen is open and restarted to resume after Apply,
 * as on a device, so the refresh on return is what gets tested. The last recorded request for the
 * map path is compared as text.
 */
package com.briritia.tandemtrack

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.Spinner
import com.briritia.tandemtrack.ui.main.filters.FiltersActivity
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import com.briritia.tandemtrack.ui.main.orders.orders.OrdersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Filters: saved choices come back, and the map and the city orders ask with them. */
class FiltersTest : AppTest() {

    @Test
    fun savedChoicesComeBackAndNarrowTheMapAndTheCityOrders() {
        val menu = openMenu()
        val map = map(menu.get())
        // Five markers show before any filter is applied.
        waitFor("all cities") { map.markers.size == 5 }

        val filters = openFilters(menu)
        // Defaults: nothing checked, amount at 50 000 and range at 5 000.
        assertEquals(listOf(false, false, false), filters.checks())
        assertEquals(50_000, filters.bar(R.id.amountSeekBar).progress)
        assertEquals(5_000, filters.bar(R.id.rangeSeekBar).progress)
        filters.findViewById<CheckBox>(R.id.cashCheckBox).isChecked = true
        filters.bar(R.id.amountSeekBar).progress = 90_000
        filters.findViewById<CheckBox>(R.id.ndsCheckBox).isChecked = true
        filters.findViewById<Spinner>(R.id.spinner).setSelection(3)
        apply(menu, filters)

        waitFor("filtered cities") { map.markers.map { it.tag } == listOf(1, 3, 6) }
        // Cash is checked, so money=90000 is sent; the spinner's fourth entry sends
        // sortType=NOT_SOON; range stays unchecked, so no distance is sent.
        assertEquals("GET orders/on/map?money=90000&sortType=NOT_SOON&nds=true", calls("orders/on/map").last())
        val again = openFilters(menu)
        assertEquals(listOf(true, false, true), again.checks())
        assertEquals(90_000, again.bar(R.id.amountSeekBar).progress)
        assertEquals(3, again.findViewById<Spinner>(R.id.spinner).selectedItemPosition)
        again.finish()

        map.clickMarker(map.markers.first())
        val orders = launch(OrdersActivity::class.java, startedBy(menu.get())).get()
        val list = orders.findViewById<RecyclerView>(R.id.recyclerView)
        // The first marker's city lists one order under these filters.
        waitFor("city orders") { list.adapter!!.itemCount == 1 }
        assertEquals("Москва - Екатеринбург", item(list, 0).text(R.id.path))
        // The orders screen's first menu item opens the filters as well.
        shadowOf(orders).clickMenuItem(0)
        assertEquals(FiltersActivity::class.java.name, startedBy(orders)!!.component!!.className)
    }

    @Test
    fun onlyCheckedChoicesAreSent() {
        val menu = openMenu()
        val map = map(menu.get())
        val filters = openFilters(menu)
        filters.bar(R.id.amountSeekBar).progress = 10_000
        filters.findViewById<CheckBox>(R.id.rangeCheckBox).isChecked = true
        filters.bar(R.id.rangeSeekBar).progress = 500
        apply(menu, filters)

        waitFor("near cities") { map.markers.map { it.tag } == listOf(1, 2, 3) }
        // Amount was moved but cash stays unchecked, so no money is sent; nds is sent as false
        // even while unchecked, and the default spinner position adds no sortType.
        assertEquals("GET orders/on/map?distance=500&nds=false", calls("orders/on/map").last())
    }

    /** Taps the map's filter button and opens the screen it starts; the map goes to the background. */
    private fun openFilters(menu: ActivityController<MenuActivity>): FiltersActivity {
        menu.get().findViewById<View>(R.id.btnFilter).performClick()
        val intent = startedBy(menu.get())!!
        // The menu is paused and stopped, as it would be behind the filters screen, so apply's
        // restart drives its return path.
        menu.pause().stop()
        return launch(FiltersActivity::class.java, intent).get()
    }

    /** Taps Apply, which saves and leaves; the map comes back to the front. */
    private fun apply(menu: ActivityController<MenuActivity>, filters: FiltersActivity) {
        filters.findViewById<View>(R.id.btnOrder).performClick()
        assertTrue(filters.isFinishing)
        menu.restart().start().resume()
    }

    /**
     * The order cash, range, nds matches the expected lists in the tests.
     */
    private fun FiltersActivity.checks() =
            listOf(R.id.cashCheckBox, R.id.rangeCheckBox, R.id.ndsCheckBox).map { findViewById<CheckBox>(it).isChecked }

    private fun FiltersActivity.bar(id: Int) = findViewById<SeekBar>(id)
}
