/*
 * Checks the FAQ and contacts screens reached from the menu of a signed-in user. FAQ rows come
 * from the server, expand and collapse on tap, and show each question's own state when a row is
 * rebound. Contact taps start mail and dial intents, or show a dialog when no app handles them.
 * Handlers are registered with Robolectric's package manager before the screen opens, and the main
 * looper's clock is run on so that animations end before visibility is checked.
 */
package com.briritia.tandemtrack

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import com.briritia.tandemtrack.ui.main.faq.FaqAdapter
import com.briritia.tandemtrack.ui.main.menu.ItemMenu
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import android.support.v7.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class FaqContactsTest : AppTest() {

    /**
     * The token is stored before launch so the menu starts signed in, and settle lets its startup
     * work run before the item is opened.
     */
    private fun openOn(item: ItemMenu): MenuActivity {
        signedIn()
        val menu = launch(MenuActivity::class.java).get()
        settle()
        open(menu, item)
        return menu
    }

    /** Installs an app that handles [action] for [scheme] URIs, as a phone has a dialer and a mail app. */
    private fun installHandler(action: String, scheme: String) {
        val component = ComponentName("handler.$scheme", "Handler")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        // The filter needs CATEGORY_DEFAULT because implicit activity intents only match filters
        // that include it; this decides whether a tap opens an app or falls back to the dialog.
        shadowOf(app.packageManager).addIntentFilterForActivity(component, IntentFilter(action).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme(scheme)
        })
    }

    /** Runs the main looper's clock on, so view animations start and end. */
    private fun animate() = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun faqShowsTheServersQuestionsOnceEachExpandingOnTap() {
        val menu = openOn(ItemMenu.FAQ)
        waitFor("questions") { menu.rows().isNotEmpty() }
        settle()
        assertEquals(listOf("Как взять заказ?", "Зачем проходить верификацию?", "Как завершить заказ?", "Когда придёт оплата?"),
            menu.rows().map { it.findViewById<TextView>(R.id.title).text.toString() })
        // The adapter holds exactly the four rows shown, so no question appears twice.
        assertEquals(4, menu.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        val answer = menu.row("Когда придёт оплата?")!!.findViewById<TextView>(R.id.text)
        assertEquals("Оплата поступает после проверки актов менеджером, обычно в течение трёх рабочих дней.", answer.text)
        // isShown is false unless the view and all its ancestors are visible, so every answer must
        // start collapsed.
        assertTrue(menu.rows().none { it.findViewById<View>(R.id.text).isShown })

        // The first tap expands and the second collapses; animate runs the clock on so each check
        // sees the end state.
        menu.row("Когда придёт оплата?")!!.findViewById<View>(R.id.root).performClick()
        animate()
        assertTrue(answer.isShown)
        menu.row("Когда придёт оплата?")!!.findViewById<View>(R.id.root).performClick()
        animate()
        assertFalse(answer.isShown)
    }

    @Test
    fun aRecycledRowShowsTheStateOfTheQuestionItNowHolds() {
        val menu = openOn(ItemMenu.FAQ)
        waitFor("questions") { menu.rows().size == 4 }
        val list = menu.findViewById<RecyclerView>(R.id.recyclerView)
        val row = menu.row("Когда придёт оплата?")!!
        row.findViewById<View>(R.id.root).performClick()
        animate()

        // The row is recycled for the first question, then for the expanded one again.
        val adapter = list.adapter as FaqAdapter
        // Binding the same holder to position 0 and then to position 3 is what recycling does, and
        // the title, answer and arrow must follow the bound question's state, not what the view
        // showed before.
        val holder = list.getChildViewHolder(row) as FaqAdapter.ViewHolder
        adapter.bindViewHolder(holder, 0)
        assertEquals("Как взять заказ?", row.text(R.id.title))
        assertFalse(row.findViewById<View>(R.id.text).isShown)
        // Taking the rotation modulo 360 allows for whole turns the arrow may have made: 0 when
        // collapsed, 180 when expanded.
        assertEquals(0f, row.findViewById<View>(R.id.image).rotation % 360f)
        adapter.bindViewHolder(holder, 3)
        assertTrue(row.findViewById<View>(R.id.text).isShown)
        assertEquals(180f, row.findViewById<View>(R.id.image).rotation % 360f)
    }

    @Test
    fun contactsMailAndDialTheShownAddressAndNumber() {
        // Registered before the screen opens, so it finds a mail app and a dialer.
        installHandler(Intent.ACTION_SENDTO, "mailto")
        installHandler(Intent.ACTION_DIAL, "tel")
        val menu = openOn(ItemMenu.CONTACTS)
        waitFor("contacts") { menu.findViewById<View>(R.id.contactEmail) != null }
        val email = menu.findViewById<TextView>(R.id.contactEmail)
        val phone = menu.findViewById<TextView>(R.id.contactPhone)

        email.performClick()
        val mail = waitForAction(Intent.ACTION_SENDTO)
        // The mail intent's recipient list holds only the shown address.
        assertEquals(listOf(email.text.toString()), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        phone.performClick()
        assertEquals("tel:${phone.text}", waitForAction(Intent.ACTION_DIAL).data.toString())

        // A long press copies the number instead of dialling it.
        phone.performLongClick()
        waitForToast("Скопировано в буфер обмена")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(phone.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun withoutADialerTheNumberIsShownInADialog() {
        // No handler is installed, so the tap cannot dial and the number must appear as the
        // dialog's title.
        val menu = openOn(ItemMenu.CONTACTS)
        waitFor("contacts") { menu.findViewById<View>(R.id.contactPhone) != null }
        val phone = menu.findViewById<TextView>(R.id.contactPhone)
        phone.performClick()
        waitFor("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(phone.text.toString(), shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).title.toString())
    }

    private fun waitForAction(action: String): Intent {
        var found: Intent? = null
        waitFor("$action started") {
            // generateSequence drains the application's started intents until none is left or one
            // has the action; intents passed over are dropped, and the wait retries until a match
            // arrives.
            found = generateSequence { shadowOf(app as android.app.Application).nextStartedActivity }.firstOrNull { it.action == action }
            found != null
        }
        return found!!
    }
}
