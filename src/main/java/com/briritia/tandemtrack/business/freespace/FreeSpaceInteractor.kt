/*
 * Contract for asynchronous free-space work: fetching, deleting and updating a free-space record
 * and searching cities by query; each call returns a Deferred holding a Result of the value or an
 * Exception.
 */
package com.briritia.tandemtrack.business.freespace

import com.briritia.tandemtrack.data.models.City
import com.briritia.tandemtrack.data.models.FreeSpace
import com.github.kittinunf.result.Result
import kotlinx.coroutines.experimental.Deferred

interface FreeSpaceInteractor {

    fun getFreeSpace(): Deferred<Result<FreeSpace, Exception>>

    fun deleteFreeSpace(): Deferred<Result<FreeSpace, Exception>>

    fun updateFreeSpace(freeSpace: FreeSpace,
                        cityFromName: String,
                        cityToName: String): Deferred<Result<FreeSpace, Exception>>

    fun getCities(query: String): Deferred<Result<List<City>, Exception>>

}
