/*
 * Helpers for starting activities, opening the phone dialer and copying text to the clipboard from
 * a Context, Fragment or AnkoContext. The private reified helpers pass the class of T and the
 * extras pairs to AnkoInternals, which builds or starts the Intent. The Context dialer helper
 * checks that some app can take the dial Intent before it starts one, and otherwise shows the
 * number in a dialog.
 */
package me.pelmetia.extension

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.content.Intent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.AnkoInternals
import org.jetbrains.anko.alert
import org.jetbrains.anko.makeCall

/**
 * The activity!! call throws a NullPointerException if the fragment is not attached to an
 * activity. The same holds for the other Fragment helpers below.
 */
private inline fun <reified T : Any> android.support.v4.app.Fragment.intentFor(vararg params: Pair<String, Any?>): Intent = AnkoInternals.createIntent(activity!!, T::class.java, params)

private inline fun <reified T : Activity> android.support.v4.app.Fragment.startActivity(vararg params: Pair<String, Any?>): Unit {
    AnkoInternals.internalStartActivity(activity!!, T::class.java, params)
}

private inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>): Unit {
    AnkoInternals.internalStartActivity(this, T::class.java, params)
}

private inline fun <reified T : Activity> android.support.v4.app.Fragment.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>): Unit {
    AnkoInternals.internalStartActivityForResult(activity!!, T::class.java, requestCode, params)
}

private inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>): Unit {
    AnkoInternals.internalStartActivityForResult(this, T::class.java, requestCode, params)
}


/**
 * Delegates to Anko's makeCall on the context that the AnkoContext wraps.
 */
fun AnkoContext<*>.makeCallDial(number: String): Boolean {
    return ctx.makeCall(number)
}



/**
 * Uses the deprecated platform Fragment rather than the support one.
 */
fun android.app.Fragment.makeCallDial(number: String): Boolean {
    return activity.makeCall(number)
}

fun Context.makeCallDial(number: String, openDialogDontHaveIntent: Boolean = true): Boolean {
    try {
        // The number goes into the tel: URI as it is, with no encoding.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        // With MATCH_DEFAULT_ONLY, only activities that accept the default category are counted. A
        // device with no dialer app gets an empty list here.
        val resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val activitiesFound = resolveInfos.size != 0
        if (activitiesFound) {
            startActivity(intent)
            return true
        }
        // No app can dial: show the number in a dialog instead
        alert {
            title = number
            positiveButton(android.R.string.ok) {}
        }.show()

        // Returns false so that callers can tell the dialog path from a real dial.
        return false
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return false
}

fun Context.copyTextToClipBoard(text:String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The "text" label describes the clip. Setting the primary clip replaces whatever the
    // clipboard held before.
    val clip = ClipData.newPlainText("text", text)
    clipboard.setPrimaryClip(clip)
}
