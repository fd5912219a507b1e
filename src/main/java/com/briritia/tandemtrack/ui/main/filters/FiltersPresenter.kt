/*
 * Loads the stored Filters from the interactor as soon as it is built and sends them to the view
 * state. It passes edited filters back to the interactor to save.
 */
package com.briritia.tandemtrack.ui.main.filters

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.tandemtrack.business.filters.FiltersInteractor
import com.briritia.tandemtrack.data.models.Filters

@InjectViewState
class FiltersPresenter(private val interactor: FiltersInteractor) : MvpPresenter<FiltersView>() {

    init {
        val filters = getFilters()
        viewState.setFiltersState(filters)
    }

    fun saveState(filters: Filters){
        interactor.saveFilters(filters)
    }

    private fun getFilters(): Filters {
        return interactor.getFilters()
    }
}
