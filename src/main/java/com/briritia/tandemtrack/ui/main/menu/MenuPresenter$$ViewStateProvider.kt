/*
 * Supplies Moxy with a new MenuView$$State, the view state through which MenuPresenter's viewState
 * commands pass.
 */
package com.briritia.tandemtrack.ui.main.menu

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MenuPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MenuView$$State`()
}
