/*
 * Forwards city search and lookup to a GeoApi proxy built with buildWithToken, unwrapping each
 * Call with bodyOrError.
 */
package com.briritia.tandemtrack.data.repositories.api.geo

import com.briritia.tandemtrack.data.models.City
import com.briritia.tandemtrack.data.repositories.api.Retrofit
import me.pelmetia.extension.bodyOrError

class GeoApiRepositoryImpl : GeoApiRepository {
    var api: GeoApi = Retrofit.buildWithToken(GeoApi::class.java)

    override fun getCityById(id: String): City =
            api.getCityById(id).bodyOrError()

    /**
     * For example, getCities("Kra", 5) requests geo/city?nameQ=Kra&count=5.
     */
    override fun getCities(query: String, count: Int): List<City> = api.getCities(query, count).bodyOrError()

}
