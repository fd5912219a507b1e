/*
 * Drives the driver's free-space screen through its UI. Each test signs in and reaches the screen
 * by the menu's free-space button. It fills the city fields through their drop-downs or by typing,
 * picks dates in the date dialogs and saves, then checks the toast shown and the PUT body the
 * server recorded. The menu is launched once per test and kept in a field, so a later open clicks
 * the same menu again and waits for one more GET of the free space. The last test answers no to
 * the delete question and checks that no DELETE was sent.
 */
package com.briritia.tandemtrack

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import com.briritia.tandemtrack.ui.main.orders.freespace.FreeSpaceActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class FreeSpaceTest : AppTest() {

    /** The free-space screen as a driver reaches it: the map's free-space button. */
    private fun openFreeSpace(): FreeSpaceActivity {
        // Reuses the menu stored by an earlier call in the same test, so reopening clicks the same
        // button instead of launching a second menu; the first call launches it and stores it.
        val menu = menu ?: launch(MenuActivity::class.java).get().also { menu = it }
        waitFor("map buttons") { menu.findViewById<View>(R.id.btnFreeSpace) != null }
        // Counts answered GETs before the click, so the wait below passes only on the load this
        // opening causes, not on one left from an earlier opening.
        val loads = loads()
        menu.findViewById<View>(R.id.btnFreeSpace).performClick()
        // The click only records a start; the screen is launched from the intent the menu started.
        val screen = launch(FreeSpaceActivity::class.java, startedBy(menu)).get()
        waitFor("free space loaded") { loads() > loads }
        // Settles after the answer is counted, before the caller reads or fills the fields.
        settle()
        return screen
    }

    /**
     * JUnit makes a new instance for each test method, so each test starts with null here until
     * its first openFreeSpace.
     */
    private var menu: MenuActivity? = null

    /**
     * Count of answered GETs of the free-space path; openFreeSpace compares it before and after a
     * click.
     */
    private fun loads() = answered("GET", "user/driver/free/space")

    /** Types into a city field and lets the 300 ms search pause pass. */
    private fun FreeSpaceActivity.type(field: Int, text: String) {
        findViewById<AutoCompleteTextView>(field).setText(text)
        // Moves the paused main looper's clock forward instead of sleeping, so posts delayed up to
        // that time run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    private fun FreeSpaceActivity.pickCity(field: Int, typed: String, name: String) {
        type(field, typed)
        val edit = findViewById<AutoCompleteTextView>(field)
        // Waits until the popup is open and has at least one row; a null adapter counts as zero
        // rows.
        waitFor("drop-down for $typed") { edit.isPopupShowing && (edit.adapter?.count ?: 0) > 0 }
        // Selects the row whose text equals name exactly; first throws if no row matches, which
        // fails the test.
        edit.listSelection = (0 until edit.adapter.count).first { edit.adapter.getItem(it).toString() == name }
        // Applies the row at listSelection as the completion, as a tap on that row would.
        edit.performCompletion()
    }

    /**
     * month is zero-based as in DatePickerDialog, so pickDate(field, 2030, 4, 10) is expected to
     * end as "2030-05-10".
     */
    private fun FreeSpaceActivity.pickDate(field: Int, year: Int, month: Int, day: Int) {
        findViewById<View>(field).performClick()
        // The click must leave a DatePickerDialog as the latest dialog; the cast fails the test
        // otherwise.
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(year, month, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun FreeSpaceActivity.save(expectedToast: String) {
        // Counting toasts before the click makes the wait pass only on a toast from this save, so
        // repeated saves with the same message never match an old toast.
        val shown = ShadowToast.shownToastCount()
        findViewById<View>(R.id.save_points_changes_btn).performClick()
        waitFor("toast after save") { ShadowToast.shownToastCount() > shown }
        assertEquals(expectedToast, lastToast())
    }

    @Test
    fun driverAdvertisesFreeSpaceFindsItAgainAndDeletesIt() {
        // Whole round trip: advertise with picked cities and dates, reopen to see them loaded
        // back, then delete and see the fields cleared, and still empty on a third open.
        signedIn()
        val screen = openFreeSpace()
        screen.pickCity(R.id.editCityFrom, "Каз", "Казань")
        screen.pickCity(R.id.editCityTo, "Сам", "Самара")
        screen.pickDate(R.id.startPointDate, 2030, 4, 10)
        screen.pickDate(R.id.endPointDate, 2030, 4, 12)
        screen.findViewById<EditText>(R.id.count).setText("3")
        screen.save(app.getString(R.string.data_saved))
        // The month 4 picked in the dialog appears as 05 in the body, and the count is sent as a
        // number.
        assertEquals("""{"fromCityId":3,"fromDate":"2030-05-10","toCityId":7,"toDate":"2030-05-12","count":3}""",
            server.lastRequestBody("PUT", "user/driver/free/space"))

        // Second open of the same menu; openFreeSpace waits for a new load, so these values come
        // back from the server.
        val again = openFreeSpace()
        assertEquals(listOf("Казань", "Самара", "2030-05-10", "2030-05-12", "3"),
            listOf(R.id.editCityFrom, R.id.editCityTo, R.id.startPointDate, R.id.endPointDate, R.id.count).map { again.text(it) })

        // Calls the menu handler directly with a fake item instead of opening the options menu.
        again.onOptionsItemSelected(RoboMenuItem(R.id.action_delete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitForToast(app.getString(R.string.data_deleted))
        // After deletion the date fields return to their placeholder text and the other fields to
        // empty.
        assertEquals(listOf("", "", "Дата", "Дата", ""),
            listOf(R.id.editCityFrom, R.id.editCityTo, R.id.startPointDate, R.id.endPointDate, R.id.count).map { again.text(it) })
        // A third open loads again, so the deletion also holds on the server.
        assertEquals("", openFreeSpace().text(R.id.editCityFrom))
    }

    /**
     * Cities typed but not picked are looked up by name (exactly one match), and each check runs
     * in turn: departure city, arrival city, dates, count; zero seats is a valid count.
     */
    @Test
    fun saveChecksEachFieldInTurnAndLooksUpTypedCities() {
        signedIn()
        val screen = openFreeSpace()
        // With nothing filled, saving stops at the first check, the departure city.
        screen.save("Город отправления не найден")
        // Typed text that does not resolve to exactly one city keeps the departure-city message.
        screen.type(R.id.editCityFrom, "Новгород")
        screen.save("Город отправления не найден")
        // A full name typed without picking from the drop-down passes the first check.
        screen.type(R.id.editCityFrom, "Казань")
        screen.save("Город прибытия не найден")
        screen.type(R.id.editCityTo, "Самара")
        screen.save("Выберите дату отправления")
        screen.pickDate(R.id.startPointDate, 2030, 4, 10)
        screen.save("Выберите дату прибытия")
        screen.pickDate(R.id.endPointDate, 2030, 4, 12)
        screen.save("Введите кол-во свободных мест")
        // Zero passes the count check, while the empty field above did not.
        screen.findViewById<EditText>(R.id.count).setText("0")
        screen.save(app.getString(R.string.data_saved))
        assertEquals("""{"fromCityId":3,"fromDate":"2030-05-10","toCityId":7,"toDate":"2030-05-12","count":0}""",
            server.lastRequestBody("PUT", "user/driver/free/space"))
    }

    @Test
    fun cancellingTheDeleteQuestionSendsNothing() {
        signedIn()
        val screen = openFreeSpace()
        // Answering no to the delete question must not send a request.
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_delete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Settles so that any request the dialog could have caused is recorded before the check.
        settle()
        assertEquals(null, server.lastRequestBody("DELETE", "user/driver/free/space"))
    }
}
