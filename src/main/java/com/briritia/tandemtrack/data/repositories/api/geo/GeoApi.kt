/*
 * Declares Retrofit city lookups: a search by name fragment with a result count, and a fetch by an
 * id substituted into the path.
 */
package com.briritia.tandemtrack.data.repositories.api.geo

import com.briritia.tandemtrack.data.models.City
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GeoApi {
    @GET("geo/city")
    fun getCities(@Query("nameQ") query: String, @Query("count") count: Int): Call<List<City>>

    @GET("geo/city/{id}")
    fun getCityById(@Path("id") id: String): Call<City>
}
