/*
 * Exposes city search and lookup by id as plain return values.
 */
package com.briritia.tandemtrack.data.repositories.api.geo

import com.briritia.tandemtrack.data.models.City

interface GeoApiRepository {
    fun getCities(query: String, count: Int): List<City>
    fun getCityById(id: String): City
}
