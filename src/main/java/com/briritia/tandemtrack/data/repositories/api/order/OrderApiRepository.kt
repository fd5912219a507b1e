/*
 * Defines synchronous order operations that return parsed results directly instead of Calls. The
 * two paged listings default to ten items per page.
 */
package com.briritia.tandemtrack.data.repositories.api.order

import com.briritia.tandemtrack.data.models.BaseResponse
import com.briritia.tandemtrack.data.models.City
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.data.models.ShipmentType

/**
 *    Interface of Repository for getting Orders
 */
interface OrderApiRepository {
    fun getOrder(id: Long): Order
    fun acceptOrder(id: Long): Order
    fun notifyOrder(id: Long, accept: Boolean): Order
    /**
     * Here the photos are plain URL strings.
     */
    fun endOrder(id: Long, photos: List<String>): Order
    /**
     * sortType is non-null here, unlike the nullable query in OrderApi.
     */
    fun getOrdersInCity(cityId: Long, amount: Long?, distance: Long?,
                        sortType: ShipmentType, nds: Boolean, page: Int, size: Int = 10): BaseResponse<Order>
    fun getOrdersInMap(amount: Long?, distance: Long?, sortType: ShipmentType, nds: Boolean): List<City>
    fun getMyOrders(page: Int, size: Int = 10): BaseResponse<Order>
}
