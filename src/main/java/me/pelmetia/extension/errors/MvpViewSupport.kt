package me.pelmetia.extension.errors

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import com.arellomobile.mvp.MvpView
import me.pelmetia.extension.showMessage

/**
 * Hands the text, or the string resource, to showMessage in MoxyExtension.kt, so the receiver must
 * be an MvpViewState. "ERROR_SILENT" shows nothing.
 */
fun MvpView.showMessage(error: Exception) {
    val errorCause = ErrorCause.createErrorCause(error)
    if (errorCause.message == "ERROR_SILENT") return
    val res = errorCause.res
    if (res != null) showMessage(res) else showMessage(errorCause.message ?: "")
}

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
