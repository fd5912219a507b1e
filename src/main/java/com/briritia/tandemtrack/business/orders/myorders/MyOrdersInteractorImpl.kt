/*
 * Loads one page of orders from the order API repository on a pool thread and wraps the outcome in
 * a Result, so callers await success or failure instead of catching exceptions.
 */
package com.briritia.tandemtrack.business.orders.myorders

import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository
import com.briritia.tandemtrack.data.repositories.api.order.OrderApiRepository
import com.github.kittinunf.result.Result
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async
import javax.inject.Inject

class MyOrdersInteractorImpl : MyOrdersInteractor {

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    @Inject
    lateinit var repository: OrderApiRepository

    init {
        // Field injection runs in the constructor, so both repositories are set before getItems
        // can be called.
        Components.appComponent.inject(this)
    }

    /**
     * An exception from the request becomes a failed Result inside the Deferred; on success only
     * the page's content list is returned.
     */
    override fun getItems(page: Int): Deferred<Result<List<Order>, Exception>> =
            async(CommonPool) {
                Result.of {
                    repository.getMyOrders(page).content
                }
            }
}
