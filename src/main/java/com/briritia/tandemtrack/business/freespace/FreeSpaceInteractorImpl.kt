/*
 * Runs each free-space and city operation on the CommonPool coroutine pool and wraps its outcome
 * in a Result. Any exception thrown inside, including a validation ErrorCause, comes back as a
 * failure from await instead of being thrown. An update follows the longest path: validation fills
 * in missing cities by name and checks the dates and count, then the completed FreeSpace is turned
 * into a request. Both repositories are injected when the object is built.
 */
package com.briritia.tandemtrack.business.freespace

import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.models.City
import com.briritia.tandemtrack.data.models.FreeSpace
import com.briritia.tandemtrack.data.repositories.api.freespace.FreeSpaceApiRepository
import com.briritia.tandemtrack.data.repositories.api.geo.GeoApiRepository
import com.briritia.tandemtrack.ui.main.orders.freespace.FreeSpaceRequest
import com.github.kittinunf.result.Result
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async
import me.pelmetia.extension.errors.ErrorCause

class FreeSpaceInteractorImpl : FreeSpaceInteractor {
    @Inject
    lateinit var freeSpaceApiRepository: FreeSpaceApiRepository
    @Inject
    lateinit var geoApiRepository: GeoApiRepository

    init {
        // Injection runs in the constructor, so both lateinit repositories are set before any
        // method can use them; otherwise the first call would fail inside its Result with an
        // uninitialized-property error.
        Components.appComponent.inject(this)
    }

    override fun getCities(query: String): Deferred<Result<List<City>, Exception>> {
        // City search returns at most 10 matches per query.
        return async(CommonPool) { Result.of { geoApiRepository.getCities(query, 10) } }
    }

    override fun getFreeSpace(): Deferred<Result<FreeSpace, Exception>> {
        return async(CommonPool) { Result.of { freeSpaceApiRepository.getFreeSpace() } }
    }

    override fun updateFreeSpace(freeSpace: FreeSpace, cityFromName: String, cityToName: String): Deferred<Result<FreeSpace, Exception>> {
        return async(CommonPool) {
            Result.of {
                // Validation runs first and mutates freeSpace, so the request below reads the
                // cities it looked up; if it throws, Result.of turns that into a failure and no
                // update is sent.
                validation(freeSpace, cityFromName, cityToName)
                freeSpaceApiRepository.updateFreeSpace(with(freeSpace) {
                    // Dates are sent as yyyy-MM-dd in Latin digits, and a null toDate is sent as an
                    // empty string.
                    FreeSpaceRequest(
                            fromCity?.id, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(freeSpace.fromDate),
                            toCity?.id, if (freeSpace.toDate == null) "" else SimpleDateFormat("yyyy-MM-dd", Locale.US).format(freeSpace.toDate),
                            freeSpace.count!!
                    )
                })
            }
        }
    }

    override fun deleteFreeSpace(): Deferred<Result<FreeSpace, Exception>> {
        return async(CommonPool) { Result.of { freeSpaceApiRepository.deleteFreeSpace() } }
    }

    /**
     * A null fromCity or toCity is looked up by its typed name, then the dates and the count are
     * checked; the first failure throws. Zero seats passes; only a null or negative count is
     * rejected.
     */
    internal fun validation(freeSpace: FreeSpace, cityFromName: String, cityToName: String) {
        // A city already set on the FreeSpace is kept; only a missing one costs a lookup by name.
        if (freeSpace.fromCity == null) {
            freeSpace.fromCity = cityValidation(cityFromName, "Город отправления не найден")
        }
        if (freeSpace.toCity == null) {
            freeSpace.toCity = cityValidation(cityToName, "Город прибытия не найден")
        }
        if (freeSpace.fromDate == null) {
            throw ErrorCause("Выберите дату отправления")
        } else if (freeSpace.toDate == null) {
            throw ErrorCause("Выберите дату прибытия")
        } else if (freeSpace.count == null || freeSpace.count!! < 0) {
            throw ErrorCause("Введите кол-во свободных мест")
        }
    }

    private fun cityValidation(cityName: String, errorMessage: String): City {
        val cityList = geoApiRepository.getCities(cityName, 10)
        // The name must match exactly one city: with 0 hits, or for example 3 hits among the up to
        // 10 returned, the given message is thrown.
        return if (cityList.size != 1) throw ErrorCause(errorMessage)
        else cityList.first()
    }
}
