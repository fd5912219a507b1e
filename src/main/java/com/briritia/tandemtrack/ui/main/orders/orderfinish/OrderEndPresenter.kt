/*
 * Drives the order-completion screen. At construction it reads the order and its photos
 * synchronously. Uploads, deletions and ending the order then run as coroutines on the UI
 * dispatcher. Each awaits a deferred result from OrderEndInteractor and folds it into either a
 * list refresh or an error message on the view state.
 */
package com.briritia.tandemtrack.ui.main.orders.orderfinish

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.tandemtrack.business.orders.order.OrderEndInteractor
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.android.UI
import me.pelmetia.extension.ProgressRequestBody
import me.pelmetia.extension.errors.showMessage
import java.io.File

@InjectViewState
class OrderEndPresenter(private val orderInteractor: OrderEndInteractor) : MvpPresenter<OrderEndView>() {

    /**
     * Runs once, when the presenter is created, so the view state queues the order and photos
     * before any view attaches and replays them on attach.
     */
    init {
        viewState.showOrder(orderInteractor.getOrderSync())
        viewState.setList(orderInteractor.getPhotosSync())
    }

    fun sendPhoto(file: File) {
        launch(UI) {
            orderInteractor.sendPhoto(file, object : ProgressRequestBody.UploadCallbacks {
                override fun onProgressUpdate(percentage: Int) {
                    // Each progress update gets its own UI coroutine, so the view state is touched
                    // only on the main thread, whichever thread reports progress.
                    launch(UI) { viewState.showProgressDialog(percentage) }
                }

                override fun onError() {

                }

                override fun onFinish() {

                }
            }).await()
                    .fold({
                        // Success and failure both hide the progress dialog. Success also asks the
                        // view to refresh its list.
                        viewState.updateList()
                        viewState.hideProgressDialog()
                    }, {
                        viewState.showMessage(it)
                        viewState.hideProgressDialog()
                    })
        }
    }

    fun endOrder() {
        launch(UI) {

            orderInteractor.endOrder().await()
                    .fold({
                        viewState.closeScreenSuccessful()
                    }, {
                        viewState.showMessage(it)
                    })
        }
    }

    fun deletePhoto(url: String) {
        launch(UI) {
            orderInteractor.deletePhoto(url).await()
                    .fold({
                        viewState.updateList()
                    }, {
                        viewState.showMessage(it)
                    })
        }
    }
}
