/*
 * Relays stored-user updates from preferences and fetches city orders for the map, using the saved
 * filters once a verified stored user is confirmed.
 */
package com.briritia.tandemtrack.business.map

import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.models.City
import com.briritia.tandemtrack.data.models.ProfileFull
import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository
import com.briritia.tandemtrack.data.repositories.api.order.OrderApiRepository
import com.github.kittinunf.result.Result
import io.reactivex.Observable
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async
import me.pelmetia.extension.errors.ErrorCause
import javax.inject.Inject

class MapInteractorImpl : MapInteractor {

    @Inject lateinit var preferencesRepository: PreferencesRepository
    @Inject lateinit var repository: OrderApiRepository

    init {
        Components.appComponent.inject(this)
    }

    override fun observeUser(): Observable<ProfileFull> = preferencesRepository.observeUser()

    override fun getOrdersInMap(): Deferred<Result<List<City>, Exception>> {
        // Filters are read on the caller's thread at call time, so later changes to them don't
        // affect this request.
        val filters = preferencesRepository.getFilters()
        return async(CommonPool) {
            Result.of {
                // A missing stored user, or verified being false or null, throws an ErrorCause
                // that Result.of turns into a failed Result.
                val user = preferencesRepository.user ?: throw ErrorCause("ERROR_SILENT")
                if (user.verified != true) {
                    throw ErrorCause("ERROR_USER_VERIFICATION")
                }
                // Amount and distance are sent only when their toggles are on and are null
                // otherwise, while shipment and the NDS flag are always sent.
                repository.getOrdersInMap(
                        if (filters.isAmount) filters.amount else null,
                        if (filters.isRange) filters.distance else null,
                        filters.shipment,
                        filters.isNds)
            }
        }
    }

}
