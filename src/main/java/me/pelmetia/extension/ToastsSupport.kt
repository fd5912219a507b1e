/*
 * Toast helpers for support Fragments that reach the host activity. Each one does nothing when the
 * fragment is detached and activity is null.
 */
package me.pelmetia.extension

import android.widget.Toast
import org.jetbrains.anko.toast

fun android.support.v4.app.Fragment.toast(message: Int): Unit {
        activity?.toast(message)
}

fun android.support.v4.app.Fragment.toast(message: CharSequence) {
    activity?.toast(message)
}

/**
 * Anko toast gives a short toast, so the long form calls Toast.makeText directly.
 */
fun android.support.v4.app.Fragment.longToast(message: Int) {
   activity?.let {
       Toast.makeText(it, message, Toast.LENGTH_LONG).show()
   }
}

fun android.support.v4.app.Fragment.longToast(message: CharSequence) {
    activity?.let {
        Toast.makeText(it, message, Toast.LENGTH_LONG).show()
    }
}
