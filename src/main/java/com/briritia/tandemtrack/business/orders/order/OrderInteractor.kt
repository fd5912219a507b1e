/*
 * Declares order operations: a synchronous read of the current order and three asynchronous calls,
 * each yielding a Result that holds either an Order or an Exception.
 */
package com.briritia.tandemtrack.business.orders.order

import com.briritia.tandemtrack.data.models.Order
import com.github.kittinunf.result.Result
import kotlinx.coroutines.experimental.Deferred

interface OrderInteractor {
    fun getOrderSync(): Order
    fun getOrder(): Deferred<Result<Order, Exception>>
    fun acceptOrder(): Deferred<Result<Order, Exception>>
    fun notifyOrder(accept: Boolean): Deferred<Result<Order, Exception>>
}
