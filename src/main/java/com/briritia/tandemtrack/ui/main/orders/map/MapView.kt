/*
 * Declares what the map screen can show: cities around an optional location, single markers and a
 * verification dialog. The first two are delivered once; the dialog uses the default strategy.
 */
package com.briritia.tandemtrack.ui.main.orders.map

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.tandemtrack.data.models.City
import com.google.android.gms.maps.model.LatLng

interface MapView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCities(currentLocation: LatLng?, list: List<City>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun addMarker(point: City)

    fun showVerificationDialog()

}
