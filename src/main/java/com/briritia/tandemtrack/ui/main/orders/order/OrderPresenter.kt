/*
 * Drives the single-order screen by reading the order from the interactor and pushing it to the
 * view state, and by sending accept and notification answers. Each network call runs in a
 * coroutine on the UI thread and awaits a Result. The view then shows either the new order or the
 * error message.
 */
package com.briritia.tandemtrack.ui.main.orders.order

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.tandemtrack.business.orders.order.OrderInteractor
import com.github.kittinunf.result.Result
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import me.pelmetia.extension.errors.showMessage

@InjectViewState
class OrderPresenter(private val orderInteractor: OrderInteractor): MvpPresenter<OrderView>() {

    /**
     * Shows the locally held order at once, then starts a network refresh that replaces it.
     */
    init {
        viewState.showOrder(orderInteractor.getOrderSync())
        updateOrder()
    }

    fun updateOrder() {
        launch(UI) {
            val result = orderInteractor.getOrder().await()
            when(result) {
                is Result.Success -> {
                    viewState.showOrder(result.value)
                    viewState.stopRefreshing()
                }
                is Result.Failure -> {
                    viewState.showMessage(result.error)
                    viewState.stopRefreshing()
                }
            }

        }
    }

    fun acceptOrder() {
        launch(UI) {
            val result = orderInteractor.acceptOrder().await()
            when(result) {
                is Result.Success -> {
                    viewState.showOrder(result.value)
                }
                is Result.Failure -> viewState.showMessage(result.error)
            }

        }
    }

    fun acceptNotifyOrder(accept: Boolean) {
        launch(UI) {
            val result = orderInteractor.notifyOrder(accept).await()
            when(result) {
                is Result.Success -> {
                    viewState.showOrder(result.value)
                }
                is Result.Failure -> viewState.showMessage(result.error)
            }

        }
    }

    /**
     * Uses the synchronously held order, so navigation makes no network call.
     */
    fun openEndOrderScreen() {
        viewState.openEndOrderScreen(orderInteractor.getOrderSync())
    }
}
