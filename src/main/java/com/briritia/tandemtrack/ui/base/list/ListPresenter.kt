/*
 * Runs a paged list screen, keeping one list that the view shares. loadItems fetches the next page
 * from the interactor in a coroutine on the UI context, appends it to that list, and picks a
 * placeholder or error to show. updateItems cancels the running load, resets paging and starts
 * again from page 0. searchEvents debounces input into updateItems, and every load is a child of
 * one Job, so a reset or onDestroy can cancel it.
 */
package com.briritia.tandemtrack.ui.base.list

import android.os.Handler
import com.arellomobile.mvp.MvpPresenter
import com.github.kittinunf.result.Result
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.cancelChildren
import kotlinx.coroutines.experimental.launch
import me.pelmetia.extension.errors.ErrorCause
import me.pelmetia.extension.errors.showMessage
import retrofit2.HttpException

abstract class ListPresenter<T>(private val interactor: ListInteractor<T>) : MvpPresenter<ListView<T>>() {

    /**
     * Handed to the view once in init; later pages are appended to this same object, so it must
     * not be reassigned.
     */
    private var items: MutableList<T> = ArrayList()
    private var pageCount: Int = 0
    private var isAllLoaded: Boolean = false
    private var isLoading = false
    private var query: String? = null

    private var handlerForSearch = Handler()
    // Parent of the page loads: a refresh cancels the one still running, and destroy cancels all.
    private val loads = Job()

    /**
     * The launched body is dispatched to UI later, so setList hands over the still-empty list
     * before the first page arrives.
     */
    init {
        loadItems()
        viewState.setList(items)
    }

    fun searchEvents(query: String) {
        this.query = if (query.trim().isBlank()) null else query.trim()
        handlerForSearch.removeCallbacksAndMessages(null)
        // Each call drops the pending reload and posts a new one, so typing reloads only after a
        // 400 ms pause.
        handlerForSearch.postDelayed({
            updateItems()
        }, 400)
    }

    fun loadItems() {
        launch(UI + loads) {
            //Не грузим, если загрузка уже идёт или все страницы загружены
            if (isLoading || isAllLoaded) return@launch
            isLoading = true
            when (val response = interactor.getItems(pageCount).await()) {
                is Result.Success -> {
                    val data = response.value
                    isLoading = false
                    viewState.stopRefreshing()
                    // For example, pages 0 and 1 with 20 items each and then an empty page 2 leave
                    // pageCount at 2 and block further loads until updateItems.
                    if (data.isNotEmpty()) {
                        items.addAll(data)
                        pageCount++
                        viewState.updateList()
                    } else {
                        isAllLoaded = true
                    }
                    if (!items.isEmpty()) {
                        viewState.placeHolderHide()
                    } else {
                        viewState.placeHolderNotHave()
                    }
                }
                is Result.Failure -> {
                    val ex = response.error
                    isLoading = false
                    if (ex is HttpException) {
                        val errorCause = ErrorCause.createErrorCause(ex)
                        viewState.placeHolderNotHaveString((errorCause.httpCode?.toString()
                                ?: "") + "\n" + errorCause.message)
                    } else {
                        // Without an HTTP status, an empty list gets the network placeholder,
                        // while a filled list keeps its rows and only shows the error.
                        if (items.isEmpty()) {
                            viewState.placeHolderNetwork()
                        } else {
                            viewState.showMessage(ex)
                        }
                    }
                    viewState.stopRefreshing()
                }
            }
        }
    }

    fun updateItems() {
        // A page still loading belongs to the old list, so it is dropped and its guard lifted.
        loads.cancelChildren()
        isLoading = false
        pageCount = 0
        items.clear()
        isAllLoaded = false
        viewState.updateList()
        loadItems()
    }

    fun openItem(item: T) {
        viewState.openDetailScreen(item)
    }

    /**
     * Cancels any running load and the pending debounced reload before the presenter goes away.
     */
    override fun onDestroy() {
        loads.cancel()
        handlerForSearch.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
