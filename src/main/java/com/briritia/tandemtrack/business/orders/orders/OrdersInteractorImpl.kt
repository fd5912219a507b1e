/*
 * Loads one page of orders for a city, shaped by the filters saved in preferences. The constructor
 * pulls both repositories from the app-wide component, so Components.init must already have run.
 * Each getItems call reads the filters again, builds the request and returns a Deferred result.
 */
package com.briritia.tandemtrack.business.orders.orders

import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository
import com.briritia.tandemtrack.data.repositories.api.order.OrderApiRepository
import com.github.kittinunf.result.Result
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async
import javax.inject.Inject

/**
 * A null cityId is sent to the API as 0.
 */
class OrdersInteractorImpl(private val cityId: Long?) : OrdersInteractor {

    @Inject
    lateinit var repository: OrderApiRepository

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    init {
        // This runs before any call to getItems, so the lateinit repositories are set before they
        // are read; without it the first access throws.
        Components.appComponent.inject(this)
    }

    override fun getItems(page: Int): Deferred<Result<List<Order>, Exception>> = async(CommonPool) {
        // This read sits outside Result.of, so an exception here is not turned into a Failure and
        // surfaces when the Deferred is awaited.
        val filters = preferencesRepository.getFilters()
        // Result.of catches anything the API call throws and returns it as a Failure; only the
        // page content is kept on success.
        return@async Result.of {
            // Amount and distance are sent only when their toggles are on, otherwise null. For
            // example, isAmount false with amount 500 sends null.
            repository
                .getOrdersInCity(
                    cityId = cityId ?: 0,
                    amount = if (filters.isAmount)
                        filters.amount
                    else
                        null,
                    distance = if (filters.isRange)
                        filters.distance
                    else
                        null,
                    sortType = filters.shipment,
                    nds = filters.isNds,
                    page = page
                )
                .content
        }
    }
}
