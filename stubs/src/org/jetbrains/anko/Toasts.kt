// Stand-in for Anko's toast and phone/mail helpers (org.jetbrains.anko), written for this app:
// shows real Toasts and starts the real dial and mail intents.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

fun Context.toast(message: Int): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

/** Calls the number (ACTION_CALL); false when the call cannot be started, e.g. without CALL_PHONE. */
fun Context.makeCall(number: String): Boolean =
    try {
        startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

/** Opens a mail app addressed to [email]; false when no app handles mailto:. */
fun Context.email(email: String): Boolean {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
    if (intent.resolveActivity(packageManager) == null) return false
    startActivity(intent)
    return true
}
