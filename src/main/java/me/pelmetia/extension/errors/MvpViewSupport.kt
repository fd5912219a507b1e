package me.pelmetia.extension.errors

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import org.jetbrains.anko.toast

/**
 * Same mechanism as showMessage(String) in MoxyExtension.kt: the receiver must be an MvpViewState
 * and only its first attached Context or Fragment gets the toast. A string resource is resolved
 * there, and "ERROR_SILENT" shows nothing.
 */
fun MvpView.showMessage(error: Exception) {
    val errorCause = ErrorCause.createErrorCause(error)
    if (errorCause.message == "ERROR_SILENT") return
    (this as MvpViewState<*>).views.firstOrNull { it is Context || it is Fragment }
        ?.let { v ->
            when (v) {
                is Context -> v.toast(errorCause.text(v))
                is Fragment -> v.activity?.let { it.toast(errorCause.text(it)) }
            }
        }
}

private fun ErrorCause.text(ctx: Context): String = res?.let { ctx.getString(it) } ?: message ?: ""

/**
 * The Context of the view itself when it is a Fragment or an Activity; null while a Fragment is
 * detached.
 */
val MvpView.context: Context?
    get() = when (this) {
        is Fragment -> this.context
        is Context -> this
        else -> null
    }

/**
 * Looks id up in the Fragment's root view or the Activity's window. Null when absent, or when the
 * view is neither.
 */
fun MvpView.getLayout(id: Int): View? = when (this) {
    is Fragment -> view?.findViewById(id)
    is Activity -> findViewById(id)
    else -> null
}
