/*
 * Supplies the map screen's presenter with a new MapView$$State, the view state that queues
 * commands for MapView.
 */
package com.briritia.tandemtrack.ui.main.orders.map

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MapPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `MapView$$State`()
}
