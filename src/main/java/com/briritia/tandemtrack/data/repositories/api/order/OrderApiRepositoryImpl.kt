/*
 * Implements the order repository over an OrderApi built by Retrofit.buildWithToken. Each method
 * forwards its arguments, reshaping them where the endpoint needs it, and turns the Call into its
 * result with bodyOrError. Two reshapings happen: photo strings are wrapped as PhotoUrl, and
 * ShipmentType.DEF becomes no sort filter.
 */
package com.briritia.tandemtrack.data.repositories.api.order

import com.briritia.tandemtrack.data.models.BaseResponse
import com.briritia.tandemtrack.data.models.City
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.data.models.ShipmentType
import com.briritia.tandemtrack.data.repositories.api.Retrofit
import me.pelmetia.extension.bodyOrError

/**
 *    Implementation of Repository for networking orders
 */
internal class OrderApiRepositoryImpl : OrderApiRepository {

    /**
     * This is a var, so another OrderApi can be assigned after construction.
     */
    var api: OrderApi = Retrofit.buildWithToken(OrderApi::class.java)

    override fun getOrder(id: Long): Order = api.getOrder(id).bodyOrError()

    override fun acceptOrder(id: Long): Order = api.acceptOrder(id).bodyOrError()

    override fun notifyOrder(id: Long, accept: Boolean): Order = api.notifyOrder(id, accept).bodyOrError()

    /**
     * Each URL string is wrapped in a PhotoUrl, so the body is a list of objects rather than bare
     * strings.
     */
    override fun endOrder(id: Long, photos: List<String>): Order =
            api.endOrder(id, photos.map(::PhotoUrl)).bodyOrError()

    /**
     * DEF maps to null so that Retrofit omits sortType; any other value is sent as given.
     */
    override fun getOrdersInCity(cityId: Long, amount: Long?, distance: Long?, sortType: ShipmentType,
                                 nds: Boolean, page: Int, size: Int): BaseResponse<Order> =
            api.getOrdersInCity(cityId, amount, distance, if (sortType == ShipmentType.DEF) null else sortType, nds, page, size).bodyOrError()

    /**
     * Uses the same DEF-to-null mapping as getOrdersInCity.
     */
    override fun getOrdersInMap(amount: Long?, distance: Long?, sortType: ShipmentType,
                                 nds: Boolean): List<City> =
            api.getOrdersInMap(amount, distance, if (sortType == ShipmentType.DEF) null else sortType, nds).bodyOrError()

    override fun getMyOrders(page: Int, size: Int): BaseResponse<Order> =
            api.getMyOrders(page, size).bodyOrError()

}
