/*
 * Gives Moxy the view state for FiltersPresenter, a new FiltersView$$State on each call.
 */
package com.briritia.tandemtrack.ui.main.filters

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `FiltersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `FiltersView$$State`()
    }
}
