/*
 * Mirrors MapView while views come and go: each method wraps its call in a command, hands it to
 * the command queue, forwards it to every attached view, then tells the queue it ran. The
 * command's strategy decides what replays. With OneExecutionStateStrategy, showCities and
 * addMarker are delivered once. With AddToEndStrategy, the verification dialog stays queued and is
 * shown again to views that attach later.
 */
package com.briritia.tandemtrack.ui.main.orders.map

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.briritia.tandemtrack.data.models.City
import com.google.android.gms.maps.model.LatLng

class `MapView$$State`: MvpViewState<MapView>(), MapView {

    override fun showCities(currentLocation: LatLng?, list: List<City>) {
        val command = ShowCitiesCommand(currentLocation, list)
        // The command is registered before the empty check, so a call made with no view attached
        // stays queued and is replayed on attach; afterApply is then skipped.
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showCities(currentLocation, list)
        }
        mViewCommands.afterApply(command)
    }

    override fun addMarker(point: City) {
        val command = AddMarkerCommand(point)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.addMarker(point)
        }
        mViewCommands.afterApply(command)
    }

    override fun showVerificationDialog(){
        val command = ShowVerificationDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showVerificationDialog()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Keeps the call's arguments so the same call can be replayed to a view that attaches later.
     */
    inner class ShowCitiesCommand(val currentLocation: LatLng?, val list: List<City>) : ViewCommand<MapView>("showCities", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showCities(currentLocation, list)
        }
    }

    inner class AddMarkerCommand(val point: City) : ViewCommand<MapView>("addMarker", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.addMarker(point)
        }
    }

    inner class ShowVerificationDialogCommand() : ViewCommand<MapView>("showVerificationDialog", AddToEndStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showVerificationDialog()
        }
    }
}
