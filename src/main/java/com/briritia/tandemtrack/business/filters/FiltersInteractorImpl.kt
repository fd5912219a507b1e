/*
 * Reads and saves filter settings by passing each call straight to the injected preferences
 * repository.
 */
package com.briritia.tandemtrack.business.filters

import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.models.Filters
import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository
import javax.inject.Inject

class FiltersInteractorImpl : FiltersInteractor {

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    init {
        // Injection runs in the constructor, so the repository is set before either method can be
        // called.
        Components.appComponent.inject(this)
    }

    override fun getFilters() = preferencesRepository.getFilters()

    override fun saveFilters(filters: Filters) {
        preferencesRepository.saveFilters(filters)
    }

}
