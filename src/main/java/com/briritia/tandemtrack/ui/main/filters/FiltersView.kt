/*
 * Declares the one command the filter screen accepts, and its strategy keeps only the latest
 * filters for replay to a recreated view.
 */
package com.briritia.tandemtrack.ui.main.filters

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.tandemtrack.data.models.Filters

interface FiltersView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setFiltersState(filters: Filters)
}
