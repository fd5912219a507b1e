/*
 * Shows a toast for an MVP view through the first live view attached to the view state. The
 * receiver is cast to MvpViewState, so calling this on a plain view throws ClassCastException. The
 * first view that is a Context or a Fragment supplies the context. A detached Fragment shows
 * nothing.
 */
package me.pelmetia.extension

import android.content.Context
import android.support.v4.app.Fragment
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import org.jetbrains.anko.toast

@StateStrategyType(OneExecutionStateStrategy::class)
fun MvpView.showMessage(message: String) {
    (this as MvpViewState<*>).views.firstOrNull { it is Context || it is Fragment }
        ?.let { v ->
            when (v) {
                is Context -> v.toast(message)
                is Fragment -> v.activity?.toast(message)
            }
        }
}

/**
 * Same as the String overload, but message is a string resource id.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
fun MvpView.showMessage(message: Int) {
    (this as MvpViewState<*>).views.firstOrNull { it is Context || it is Fragment }
        ?.let { v ->
            when (v) {
                is Context -> v.toast(message)
                is Fragment -> v.activity?.toast(message)
            }
        }
}
