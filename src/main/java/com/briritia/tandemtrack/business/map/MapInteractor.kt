package com.briritia.tandemtrack.business.map

import com.briritia.tandemtrack.data.models.City
import com.briritia.tandemtrack.data.models.ProfileFull
import com.github.kittinunf.result.Result
import io.reactivex.Observable
import kotlinx.coroutines.experimental.Deferred

interface MapInteractor {

    /**
     * The user is nullable; subscribers must handle a null profile.
     */
    fun observeUser(): Observable<ProfileFull?>

    fun getOrdersInMap(): Deferred<Result<List<City>, Exception>>
}
