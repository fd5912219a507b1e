/*
 * Contract for reading and storing the user's filter settings.
 */
package com.briritia.tandemtrack.business.filters

import com.briritia.tandemtrack.data.models.Filters

interface FiltersInteractor {

    fun getFilters(): Filters

    fun saveFilters(filters: Filters)
}
