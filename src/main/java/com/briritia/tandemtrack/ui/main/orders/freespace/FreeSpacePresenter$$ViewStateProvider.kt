/*
 * Supplies Moxy with a fresh FreeSpaceView view state object whenever FreeSpacePresenter needs its
 * view state created.
 */
package com.briritia.tandemtrack.ui.main.orders.freespace

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `FreeSpacePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `FreeSpaceView$$State`()
    }
}
