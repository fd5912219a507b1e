/*
 * Implements the order operations by holding one Order in memory and, on a CommonPool coroutine,
 * sending that order's id to the injected repository. Each successful call replaces the held order
 * with the repository's answer, so getOrderSync then returns the latest one.
 */
package com.briritia.tandemtrack.business.orders.order

import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.data.repositories.api.order.OrderApiRepository
import com.github.kittinunf.result.Result
import javax.inject.Inject
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.async

class OrderInteractorImpl(
    private var order: Order
) : OrderInteractor {
    @Inject lateinit var repository: OrderApiRepository

    init {
        // This must run before any async call, since repository is lateinit and reading it before
        // injection throws.
        Components.appComponent.inject(this)
    }

    override fun getOrderSync() = order

    override fun getOrder() = async(CommonPool) {
        // If the repository throws, the assignment is skipped, so the held order stays unchanged
        // and the Deferred completes with a failed Result.
        Result.of<_, Exception> { order = repository.getOrder(order.id); order }
    }

    override fun acceptOrder() = async(CommonPool) {
        Result.of<_, Exception> { order = repository.acceptOrder(order.id); order }
    }

    override fun notifyOrder(accept: Boolean) = async(CommonPool) {
        Result.of<_, Exception> { order = repository.notifyOrder(order.id, accept); order }
    }
}
