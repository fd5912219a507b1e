/*
 * Presenter for the free-space form. It keeps one FreeSpace draft that the city, date and count
 * inputs fill in. It loads, saves and deletes that draft through FreeSpaceInteractor, awaiting
 * each call in a coroutine on the UI dispatcher. Every outcome goes to the Moxy view state as form
 * data, a message or an error. City searches are debounced through a shared Handler before they
 * reach the interactor.
 */
package com.briritia.tandemtrack.ui.main.orders.freespace

import android.os.Handler

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.business.freespace.FreeSpaceInteractor
import com.briritia.tandemtrack.data.models.City
import com.briritia.tandemtrack.data.models.FreeSpace
import com.github.kittinunf.result.Result

import java.util.Date

import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.android.UI

import me.pelmetia.extension.showMessage
import me.pelmetia.extension.errors.showMessage as showErrorMessage

@InjectViewState
class FreeSpacePresenter(val interactor: FreeSpaceInteractor) : MvpPresenter<FreeSpaceView>() {

    /**
     * One handler serves both city searches, so clearing its queue drops any pending search for
     * either field.
     */
    private var handlerForSearch = Handler()
    /**
     * Working draft that the select and set methods edit and that updateFreeSpace sends; saveState
     * fills it, clearState replaces it.
     */
    private var freeSpace: FreeSpace = FreeSpace()

    fun searchCityTo(query: String) {
        // Typing invalidates the chosen destination until selectCityTo picks one from the new
        // results.
        freeSpace.toCity = null

        // Debounce: only the last query typed within 300 ms is searched
        handlerForSearch.removeCallbacksAndMessages(null)
        handlerForSearch.postDelayed({
            // launch(UI) lets await suspend without blocking the main thread, so viewState is
            // updated on that thread.
            launch(UI) {
                val result = interactor.getCities(query).await()
                when (result) {
                    is Result.Success -> viewState.setCitiesTo(result.value)
                    is Result.Failure -> viewState.showErrorMessage(result.error)
                }
            }
        }, 300L)

    }

    fun searchCityFrom(query: String) {
        // Typing invalidates the chosen origin until selectCityFrom picks one from the new
        // results.
        freeSpace.fromCity = null

        // Debounce: only the last query typed within 300 ms is searched
        handlerForSearch.removeCallbacksAndMessages(null)
        handlerForSearch.postDelayed({
            launch(UI) {
                val result = interactor.getCities(query).await()
                when (result) {
                    is Result.Success -> viewState.setCitiesFrom(result.value)
                    is Result.Failure -> viewState.showErrorMessage(result.error)
                }
            }
        }, 300L)
    }

    fun deleteFreeSpace() {
        launch(UI) {
            val result = interactor.deleteFreeSpace().await()
            when (result) {
                is Result.Success -> {
                    // The draft and the form fields are reset only after the interactor reports
                    // success, so a failed delete leaves them intact.
                    clearState()
                    viewState.showMessage(R.string.data_deleted)
                }
                is Result.Failure -> viewState.showErrorMessage(result.error)
            }
        }
    }

    fun getFreeSpace() {
        launch(UI) {
            val result = interactor.getFreeSpace().await()
            when (result) {
                is Result.Success -> {
                    // The loaded values are copied into the existing draft before the view shows
                    // them, so later edits start from server data.
                    saveState(result.value)
                    viewState.setFreeSpaceState(result.value)
                }
                is Result.Failure -> viewState.showErrorMessage(result.error)
            }
        }
    }

    fun updateFreeSpace(count: String, cityFromName: String, cityToName: String) {
        try {
            // Text such as "12" gives 12, while blank or non-numeric text gives null.
            freeSpace.count = count.toIntOrNull()

            launch(UI) {
                // The typed city names go along with the draft because its city fields may be null
                // after typing without a selection.
                val result = interactor.updateFreeSpace(freeSpace, cityFromName, cityToName).await()
                when (result) {
                    is Result.Success -> {
                        viewState.setFreeSpaceState(result.value)
                        viewState.showMessage(R.string.data_saved)
                    }
                    is Result.Failure -> viewState.showErrorMessage(result.error)
                }
            }
        } catch (e: NumberFormatException) {
            viewState.showMessage(R.string.not_fill_count)
        }
    }

    fun selectCityTo(city: City?) {
        freeSpace.toCity = city
    }

    fun selectCityFrom(city: City?) {
        freeSpace.fromCity = city
    }

    fun setDateFrom(date: Date?) {
        // Stores the date in the draft and echoes it to the view; null clears both.
        freeSpace.fromDate = date
        viewState.showDateFrom(date)
    }

    fun setDateTo(date: Date?) {
        freeSpace.toDate = date
        viewState.showDateTo(date)
    }

    /**
     * Copies the five fields into the current draft instead of replacing the object.
     */
    private fun saveState(source: FreeSpace) {
        freeSpace.fromDate = source.fromDate
        freeSpace.toDate = source.toDate
        freeSpace.toCity = source.toCity
        freeSpace.fromCity = source.fromCity
        freeSpace.count = source.count
    }

    private fun clearState() {
        // A new instance drops every field of the deleted entry, and the view is then told to
        // empty each input to match.
        freeSpace = FreeSpace()
        viewState.showDateTo(null)
        viewState.showDateFrom(null)
        viewState.setCityTo(null)
        viewState.setCityFrom(null)
        viewState.setCount(null)
    }
}
