/*
 * Supplies the command-queue view state that stands between OrderEndPresenter and OrderEndView,
 * creating a new one on each call.
 */
package com.briritia.tandemtrack.ui.main.orders.orderfinish

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `OrderEndPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrderEndView$$State`()
    }
}
