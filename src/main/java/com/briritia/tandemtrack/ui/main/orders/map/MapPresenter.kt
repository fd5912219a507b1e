/*
 * Drives the order map by fetching cities through MapInteractor, caching them and sending them,
 * with the last known location, to the view. A failed fetch shows either a verification dialog or
 * an error message. A load runs on every view attach, and on each user update until the first
 * success. The public showVerificationDialog flag is never set in this class, and it suppresses
 * both the update-driven reloads and the verification dialog.
 */
package com.briritia.tandemtrack.ui.main.orders.map

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.tandemtrack.business.map.MapInteractor
import com.briritia.tandemtrack.data.models.City
import com.github.kittinunf.result.Result
import com.google.android.gms.maps.model.LatLng
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import me.pelmetia.extension.errors.ErrorCause
import me.pelmetia.extension.errors.showMessage

@InjectViewState
class MapPresenter(private val interactor: MapInteractor) : MvpPresenter<MapView>() {

    var showVerificationDialog: Boolean = false
    private var latLng: LatLng? = null
    private var cities: List<City>? = null
    /**
     * Reloads markers when a user update arrives, unless showVerificationDialog is set. It is
     * disposed after the first successful load, so later user updates stop triggering reloads, or
     * when the presenter is destroyed.
     */
    private val subscribeChangeUser: Disposable = interactor.observeUser().subscribe { _ ->
        if (!showVerificationDialog) {
            loadMarkers()
        }
    }

    override fun attachView(view: MapView?) {
        super.attachView(view)
        loadMarkers()
    }

    fun setCurrentLocation(latLng: LatLng) {
        // Only the first location fix redraws, using the cities cached so far or none; later fixes
        // are just stored for the next load.
        if (this.latLng == null) {
            viewState.showCities(latLng, cities ?: emptyList())
        }
        this.latLng = latLng
    }

    fun loadMarkers() {
        // Runs on the UI dispatcher so view calls happen on the main thread; overlapping loads
        // each apply their own result in the order they finish.
        launch(UI) {
            val result = interactor.getOrdersInMap().await()
            when (result) {
                is Result.Success -> {
                    val value = result.value
                    cities = value
                    viewState.showCities(latLng, value)
                    subscribeChangeUser.dispose()
                }
                is Result.Failure -> {
                    val e = result.error
                    // The error's message text is the only thing that separates the verification
                    // case from a generic error.
                    if (ErrorCause.createErrorCause(e).message == "ERROR_USER_VERIFICATION") {
                        if (!showVerificationDialog) {
                            viewState.showVerificationDialog()
                        }
                    } else
                        viewState.showMessage(e)
                }
            }
        }
    }

    override fun onDestroy() {
        subscribeChangeUser.dispose()
        super.onDestroy()
    }

    fun getCityNameById(id: Int): String {
        // Converts the Int id to Long to match City.id; yields an empty string when cities are not
        // loaded yet or no city matches.
        return cities?.find { it.id == id.toLong() }?.name ?: ""
    }
}
