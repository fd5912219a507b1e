/*
 * Records each setFiltersState call as a command so Moxy can replay it to views that attach later.
 * It also forwards the call at once to any views that are attached now.
 */
package com.briritia.tandemtrack.ui.main.filters

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.briritia.tandemtrack.data.models.Filters

class `FiltersView$$State` : MvpViewState<FiltersView>(), FiltersView {
    override fun setFiltersState(filters: Filters) {
        val command = SetFiltersStateCommand(filters)
        mViewCommands.beforeApply(command)

        // With no attached view, the command stays recorded but afterApply is skipped.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setFiltersState(filters)
        }

        mViewCommands.afterApply(command)

    }

    /**
     * Holds the filters to replay, and its strategy keeps only the latest such command.
     */
    inner class SetFiltersStateCommand(@JvmField val filters: Filters) : ViewCommand<FiltersView>("setFiltersState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: FiltersView) {
            view.setFiltersState(filters)
        }
    }
}
