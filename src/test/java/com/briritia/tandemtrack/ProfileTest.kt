/*
 * Robolectric tests of the driver profile screen. Each test opens the screen from the menu header,
 * edits the shared-data tab or the verification tab, and taps save. It then checks both the
 * request the test backend recorded and what the screen shows afterwards. openProfile records
 * every controller in opened so that leaveProfile can tear the screen down after each test. Photos
 * reach the screen through pickImage, which answers the pending picker with a generated PNG served
 * from a registered content URI. waitAsTimePasses then moves the main looper's clock on until
 * Picasso has delivered the image.
 */
package com.briritia.tandemtrack

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import com.briritia.tandemtrack.ui.main.profile.ProfileActivity
import com.briritia.tandemtrack.ui.main.profile.ProfileSharedDataFragment
import com.briritia.tandemtrack.ui.main.profile.ProfileVerificationDataFragment
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.GregorianCalendar

class ProfileTest : AppTest() {

    /**
     * Controllers for each profile screen this test launched. leaveProfile finishes and destroys
     * them, so a test that closes one early must also clear it from here.
     */
    private val opened = ArrayList<ActivityController<ProfileActivity>>()

    /** The profile presenter is shared by tag while a profile screen lives, so each test leaves as a user does. */
    @After
    fun leaveProfile() {
        // finish() runs before pause, stop and destroy, so the activity goes through its lifecycle
        // as finishing, as when a user leaves, rather than merely stopped.
        opened.forEach { it.get().finish(); it.pause().stop().destroy() }
    }

    /** The profile as a driver opens it from the menu's header; waits until the full profile is shown. */
    private fun openProfile(menu: MenuActivity = launch(MenuActivity::class.java).get()): ProfileActivity {
        // Counted before the click so the wait below needs a profile GET answered after this
        // point. For example, if loads is 1, a second answered call is required, and an earlier
        // answer cannot end the wait.
        val loads = answered("GET", "user/driver/profile")
        menu.findViewById<View>(R.id.headerLayout).performClick()
        // Under Robolectric the header click only records the start. The profile screen is
        // launched here with startedBy(menu) and recorded in opened for teardown.
        val profile = launch(ProfileActivity::class.java, startedBy(menu)).also { opened += it }.get()
        // Ends only when a newer profile answer has come back and the pager holding the tabs is
        // visible.
        waitFor("profile loaded", 20_000) {
            answered("GET", "user/driver/profile") > loads && profile.findViewById<View>(R.id.viewPager).visibility == View.VISIBLE
        }
        return profile
    }

    /**
     * Finds a tab by its fragment class among the manager's fragments. first() throws if that tab
     * has not been created yet.
     */
    private inline fun <reified T : Fragment> ProfileActivity.tab(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().first()

    /**
     * view!! throws while the fragment has no view, so tabs are read only after openProfile has
     * shown the pager.
     */
    private fun <T : View> Fragment.v(id: Int): T = view!!.findViewById(id)

    private fun Fragment.text(id: Int) = v<TextView>(id).text.toString()

    /** Answers the photo picker the screen opened with a gallery image of the given size. */
    private fun pickImage(activity: Activity, size: Int = 8) {
        // Takes the start-for-result the click made. Its intent is passed back in receiveResult so
        // that the result reaches the request that opened the picker.
        val started = shadowOf(activity).nextStartedActivityForResult
        // nanoTime gives each pick its own URI, so the ten picks in one test never share a
        // registered stream.
        val uri = Uri.parse("content://media/external/images/${System.nanoTime()}")
        val png = ByteArrayOutputStream().also {
            // A size×size ARGB PNG at quality 100. Later checks recognise it by intrinsicWidth: 20
            // for the avatar, 8 by default.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Registered with the shadow content resolver so the app can open the URI as it would a
        // gallery image.
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(png.toByteArray()))
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun pickDate(year: Int, month: Int, day: Int) {
        // Relies on the date field's click having shown a DatePickerDialog; otherwise the cast
        // fails.
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The month is zero-based, as in Calendar: pickDate(1990, 0, 15) is 15 January 1990, which
        // is sent as 1990-01-15.
        dialog.updateDate(year, month, day)
        // The positive button reports the updated date to the dialog's date-set listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Waits while the clock runs on: Picasso hands finished images to the screen in 200 ms batches. */
    private fun waitAsTimePasses(what: String, condition: () -> Boolean) =
        waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }

    /**
     * Reads the last body sent to the verification endpoint as a JSON object so its sections can
     * be read by key.
     */
    private fun sentVerification() = JsonParser.parseString(server.lastRequestBody("POST", "user/driver/verification")).asJsonObject

    @Test
    fun avatarIsPickedUploadedAndShown() {
        signedIn()
        val profile = openProfile()
        // Clicking the avatar opens the picker that pickImage answers. The size of 20 px sets this
        // image apart from the 8 px default.
        profile.findViewById<View>(R.id.profileImage).performClick()
        pickImage(profile, size = 20)
        waitForToast(app.getString(R.string.photo_updated))
        val avatar = profile.findViewById<ImageView>(R.id.profileImage)
        // Matched by class name and width: the drawable becomes a PicassoDrawable once Picasso
        // delivers the picked image, and a width of 20 ties it to this pick.
        waitAsTimePasses("picked photo shown") { avatar.drawable.javaClass.simpleName == "PicassoDrawable" && avatar.drawable.intrinsicWidth == 20 }
        // The upload is a multipart form carrying the file in the part named image.
        assertTrue(server.lastRequestBody("POST", "user/driver/avatar")!!.contains("name=\"image\""))
    }

    @Test
    fun sharedDataIsSavedAndTheStoredProfileFollows() {
        signedIn()
        val shared = openProfile().tab<ProfileSharedDataFragment>()
        // The seeded name is checked first, so the later body shows that the field was changed and
        // not merely resent.
        assertEquals("Иван", shared.text(R.id.editNameProfile))
        shared.v<EditText>(R.id.editNameProfile).setText("Илья")
        shared.v<EditText>(R.id.editSurnameProfile).setText("Козлов")
        shared.v<EditText>(R.id.editEmail).setText("ilya@example.ru")
        // Spinner position 2 is expected to go out as carType W in the body checked below.
        shared.v<Spinner>(R.id.carTypeSpinner).setSelection(2)
        shared.v<View>(R.id.dayOfBirthdayText).performClick()
        pickDate(1990, 0, 15)
        shared.v<View>(R.id.saveBtn).performClick()
        waitForToast(app.getString(R.string.data_saved))
        // The body is compared as an exact string, so both the alphabetical key order and the
        // yyyy-MM-dd date format matter.
        assertEquals("""{"birthday":"1990-01-15","carType":"W","email":"ilya@example.ru","name":"Илья","surname":"Козлов"}""",
            server.lastRequestBody("POST", "user/driver"))
        // The saved user is read from the data preferences under USER. The assertion message
        // prints the stored JSON if the check fails.
        val stored = app.getSharedPreferences("data", Context.MODE_PRIVATE).getString("USER", "")!!
        assertTrue(stored, stored.contains("\"name\":\"Илья\"") && stored.contains("\"carType\":\"W\""))
        // The expected text is built with the same default-locale pattern, dd MMMM yyyy, so the
        // check holds in any locale.
        assertEquals(SimpleDateFormat("dd MMMM yyyy").format(GregorianCalendar(1990, 0, 15).time), shared.text(R.id.dayOfBirthdayText))
    }

    @Test
    fun carTypeMustBeChosenBeforeAnythingIsSent() {
        // The unverified account is used so that no car type has been chosen when save is tapped.
        signedIn(UNVERIFIED_PHONE)
        val shared = openProfile().tab<ProfileSharedDataFragment>()
        shared.v<EditText>(R.id.editNameProfile).setText("Пётр")
        shared.v<View>(R.id.saveBtn).performClick()
        waitForToast(app.getString(R.string.empty_type_auto))
        // No POST to user/driver was recorded, so the missing car type stopped the save before any
        // request went out.
        assertNull(server.lastRequestBody("POST", "user/driver"))
    }

    /** A new driver fills in every document, each photo through the picker, and sends them for checking. */
    @Test
    fun newDriverUploadsVerificationDocuments() {
        signedIn(UNVERIFIED_PHONE)
        val menu = launch(MenuActivity::class.java).get()
        val profile = openProfile(menu)
        // Selects the verification page so that its views are on screen before the clicks.
        profile.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val docs = profile.tab<ProfileVerificationDataFragment>()
        // Marking a separate trailer reveals the extra vehicle-document section, which is checked
        // through its layout's visibility.
        docs.v<View>(R.id.existSeparateTrailer).performClick()
        assertEquals(View.VISIBLE, docs.v<View>(R.id.stsTractorFrontSideLayout).visibility)
        // There are ten photo slots. The count at the end expects all ten to come back as uploaded
        // paths.
        val photos = listOf(R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.drImg1, R.id.drImg2, R.id.drImg3, R.id.drImg4, R.id.comImg, R.id.insComImg)
        photos.forEachIndexed { i, id ->
            docs.v<View>(id).performClick()
            pickImage(profile)
            // Each pick must be uploaded and shown before the next click, so only one picker
            // result is pending at a time.
            waitAsTimePasses("photo ${i + 1} uploaded and shown") { showsPicked(docs, id) }
        }
        mapOf(R.id.passport to "4510 999999", R.id.editDriverDataProfile to "77 00 111222", R.id.editInnNumber to "770011223344",
            R.id.editComName to "ИП Сидоров", R.id.editInsNumber to "ААА 1", R.id.editInsName to "СК Дорога", R.id.editCost to "500000")
            .forEach { (id, value) -> docs.v<EditText>(id).setText(value) }
        docs.v<View>(R.id.editInsDate).performClick()
        // Month 5 is June, so the insurance expiry goes out as 2031-06-30.
        pickDate(2031, 5, 30)
        docs.v<View>(R.id.saveBtn).performClick()
        waitForToast(app.getString(R.string.sucсessfully_upload))

        val sent = sentVerification()
        assertEquals("4510 999999", sent["passport"].asJsonObject["number"].asString)
        assertEquals("2031-06-30", sent["insurance"].asJsonObject["expirationDate"].asString)
        assertTrue(sent["existTrailer"].asBoolean)
        // Counts the fields across the five sections whose value contains temp/image. A count of
        // ten means every picked photo was sent by its uploaded path.
        assertEquals(10, listOf("passport", "drivingLicense", "car", "company", "insurance")
            .flatMap { sent[it].asJsonObject.entrySet() }.count { "temp/image" in it.value.asString })

        // Once the documents are confirmed, the reopened profile shows them so.
        server.setDocumentsState(UNVERIFIED_PHONE, "CONFIRMED")
        // The first screen is closed by hand and opened is cleared, so leaveProfile does not tear
        // it down a second time and only the reopened screen is left to close.
        opened.first().apply { get().finish(); pause().stop().destroy() }
        opened.clear()
        val confirmed = openProfile(menu).tab<ProfileVerificationDataFragment>()
        // Waits because the reopened tab fills in after its own load.
        waitFor("confirmed shown") { confirmed.v<View>(R.id.verifiedDataBar).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.status_approved), confirmed.text(R.id.insTextApproveStatus))
    }

    /** Only the changed sections go out, and the states the server returns are shown. */
    @Test
    fun verificationSaveSendsOnlyWhatChanged() {
        signedIn()
        val profile = openProfile()
        val docs = profile.tab<ProfileVerificationDataFragment>()
        // The signed-in account starts with verified documents, so the bar shows before any change
        // is made.
        assertEquals(View.VISIBLE, docs.v<View>(R.id.verifiedDataBar).visibility)
        docs.v<View>(R.id.img1).performClick()
        pickImage(profile)
        waitAsTimePasses("passport photo uploaded and shown") { showsPicked(docs, R.id.img1) }
        docs.v<View>(R.id.saveBtn).performClick()
        waitForToast(app.getString(R.string.sucсessfully_upload))

        val sent = sentVerification()
        // Only the passport section, whose photo changed, is sent, along with existTrailer, which
        // goes out even though it is unchanged.
        assertEquals(setOf("passport", "existTrailer"), sent.keySet())
        assertEquals("4510 123456", sent["passport"].asJsonObject["number"].asString)
        // The untouched back photo keeps its stored server path, because only img1 was replaced.
        assertTrue(sent["passport"].asJsonObject["backPhoto"].asString.endsWith("images/seed/passport-back.png"))
        assertEquals(app.getString(R.string.status_not_approved), docs.text(R.id.textApproveStatus1))
        assertEquals(app.getString(R.string.status_approved), docs.text(R.id.textApproveStatus2))
        // Once a change has been sent, the verified bar is hidden, matching the not-approved state
        // shown for the first passport status.
        assertEquals(View.GONE, docs.v<View>(R.id.verifiedDataBar).visibility)
    }

    /** The slot shows the picked 8×8 picture, loaded back from the server. */
    private fun showsPicked(docs: Fragment, id: Int): Boolean =
        docs.v<ImageView>(id).drawable.let { it.javaClass.simpleName == "PicassoDrawable" && it.intrinsicWidth == 8 }
}
