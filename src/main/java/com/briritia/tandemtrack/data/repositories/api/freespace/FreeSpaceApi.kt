/*
 * Declares three Retrofit calls on the single path user/driver/free/space, told apart only by HTTP
 * method: GET, DELETE, and PUT with a FreeSpaceRequest body. Each call answers with a FreeSpace.
 */
package com.briritia.tandemtrack.data.repositories.api.freespace

import com.briritia.tandemtrack.data.models.FreeSpace
import com.briritia.tandemtrack.ui.main.orders.freespace.FreeSpaceRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT

interface FreeSpaceApi {
    @GET("user/driver/free/space")
    fun getFreeSpace(): Call<FreeSpace>

    @DELETE("user/driver/free/space")
    fun deleteFreeSpace(): Call<FreeSpace>

    @PUT("user/driver/free/space")
    fun updateFreeSpace(@Body body: FreeSpaceRequest): Call<FreeSpace>
}
