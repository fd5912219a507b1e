/*
 * Declares the order endpoints as Retrofit calls. It covers fetching, accepting, notifying and
 * ending a single order by id, and listing orders paged by city, grouped by city for a map, or
 * belonging to the current user. Each method only builds a Call, and the caller must execute it.
 */
package com.briritia.tandemtrack.data.repositories.api.order

import com.briritia.tandemtrack.data.models.BaseResponse
import com.briritia.tandemtrack.data.models.City
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.data.models.ShipmentType
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 *    Retrofit API for Orders
 */
interface OrderApi {

    @GET("orders/order/{orderId}")
    fun getOrder(@Path("orderId") orderId: Long): Call<Order>

    @POST("orders/order/{orderId}/accept")
    fun acceptOrder(@Path("orderId") orderId: Long): Call<Order>

    /**
     * accept travels as a query parameter, for example ".../notify?accept=true".
     */
    @POST("orders/order/{orderId}/notify")
    fun notifyOrder(@Path("orderId") orderId: Long, @Query("accept") accept: Boolean): Call<Order>

    /**
     * The photos go as the request body, a list of PhotoUrl objects.
     */
    @POST("orders/order/{orderId}/end")
    fun endOrder(@Path("orderId") orderId: Long, @Body photos: List<PhotoUrl>): Call<Order>

    /**
     * Retrofit leaves null query values out of the URL, so a null amount, distance or sortType
     * sends no filter for it.
     */
    @GET("orders/in/city/{id}")
    fun getOrdersInCity(@Path("id") cityId: Long, @Query("money") amount: Long?,
                        @Query("distance") distance: Long?,
                        @Query("sortType") sortType: ShipmentType?,
                        @Query("nds") nds: Boolean,
                        @Query("page") page: Int, @Query("size") size: Int): Call<BaseResponse<Order>>

    /**
     * Takes the same filters as the city listing, without paging, and answers with cities instead
     * of orders.
     */
    @GET("orders/on/map")
    fun getOrdersInMap(@Query("money") amount: Long?,
                       @Query("distance") distance: Long?,
                       @Query("sortType") sortType: ShipmentType?,
                       @Query("nds") nds: Boolean): Call<List<City>>

    @GET("orders/my")
    fun getMyOrders(@Query("page") page: Int, @Query("size") size: Int): Call<BaseResponse<Order>>
}
