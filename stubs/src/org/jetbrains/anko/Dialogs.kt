// Stand-in for Anko's dialog helpers (org.jetbrains.anko), written for this app: alert { } builds a
// real android.app.AlertDialog, progressDialog shows a real horizontal ProgressDialog.
@file:Suppress("DEPRECATION")

package org.jetbrains.anko

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface

class AlertBuilder(private val ctx: Context) {
    var title: CharSequence? = null
    var message: CharSequence? = null
    private val builder = AlertDialog.Builder(ctx)

    fun positiveButton(text: String, onClicked: (dialog: DialogInterface) -> Unit = {}) {
        builder.setPositiveButton(text) { dialog, _ -> onClicked(dialog) }
    }

    fun positiveButton(textResource: Int, onClicked: (dialog: DialogInterface) -> Unit = {}) =
        positiveButton(ctx.getString(textResource), onClicked)

    fun negativeButton(text: String, onClicked: (dialog: DialogInterface) -> Unit = {}) {
        builder.setNegativeButton(text) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): AlertDialog {
        title?.let { builder.setTitle(it) }
        message?.let { builder.setMessage(it) }
        return builder.show()
    }
}

fun Context.alert(message: CharSequence, title: CharSequence? = null, init: (AlertBuilder.() -> Unit)? = null): AlertBuilder =
    AlertBuilder(this).apply {
        this.message = message
        this.title = title
        init?.invoke(this)
    }

fun Context.alert(init: AlertBuilder.() -> Unit): AlertBuilder = AlertBuilder(this).apply(init)

/** Shows a horizontal (0-100) progress dialog at once and returns it. */
fun Context.progressDialog(message: CharSequence? = null, title: CharSequence? = null): ProgressDialog =
    ProgressDialog(this).apply {
        // This stub takes no init block, unlike Anko's progressDialog, which runs an optional init
        // on the dialog before showing it.
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        max = 100
        setMessage(message)
        setTitle(title)
        show()
    }
