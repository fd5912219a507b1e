/*
 * Declares what the free-space screen can be told to show: the origin and destination city lists,
 * the chosen city names, the two dates, a count and a FreeSpace result. Each method carries
 * AddToEndSingleStrategy, matching the strategy the state class passes to its commands.
 */
package com.briritia.tandemtrack.ui.main.orders.freespace

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.tandemtrack.data.models.City
import com.briritia.tandemtrack.data.models.FreeSpace

import java.util.Date

interface FreeSpaceView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCitiesFrom(cities:List<City>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCitiesTo(cities:List<City>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDateTo(date: Date?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDateFrom(date: Date?)

    /**
     * Keep this annotation in step with the strategy passed to SetFreeSpaceStateCommand in the
     * state class.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setFreeSpaceState(freeSpace: FreeSpace)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCityFrom(cityName:String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCityTo(cityName:String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCount(count:String?)
}
