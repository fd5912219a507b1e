package com.briritia.tandemtrack.business.map

import com.briritia.tandemtrack.data.models.City
import com.briritia.tandemtrack.data.models.ProfileFull
import com.github.kittinunf.result.Result
import io.reactivex.Observable
import kotlinx.coroutines.experimental.Deferred

interface MapInteractor {

    /**
     * Emits the stored user each time it is saved; nothing while no user is stored.
     */
    fun observeUser(): Observable<ProfileFull>

    fun getOrdersInMap(): Deferred<Result<List<City>, Exception>>
}
