/*
 * Screen for finishing an order: it shows the order number, lets the user take photos with the
 * camera, lists them and confirms completion. User actions go to OrderEndPresenter, which is built
 * from the Order passed in the launching intent's extras under "order". The presenter calls back
 * through the OrderEndView methods to fill the list, report upload progress and close the screen.
 * Camera results arrive in onActivityResult, where EasyImage hands the captured file to the
 * presenter.
 */
package com.briritia.tandemtrack.ui.main.orders.orderfinish

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.business.orders.order.OrderEndInteractorImpl
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.ui.base.BaseActivity

import java.io.File

import kotlinx.android.synthetic.main.activity_order_end.*

import me.pelmetia.extension.onClick

import org.jetbrains.anko.progressDialog
import org.jetbrains.anko.startActivityForResult

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

class OrderEndActivity : BaseActivity(), OrderEndView {
    companion object {
        /**
         * Launches the screen for a result, so the caller gets RESULT_OK once
         * closeScreenSuccessful runs; requestCode defaults to 0.
         */
        fun startActivity(
                context: Activity,
                order: Order,
                requestCode: Int = 0
        ) {
            context.startActivityForResult<OrderEndActivity>(
                    requestCode,
                    "order" to order
            )
        }
    }

    @InjectPresenter
    lateinit var presenter: OrderEndPresenter

    @ProvidePresenter
    fun providePresenter(): OrderEndPresenter {
        val extras = intent.extras
        // Reads the extra written by startActivity; the cast fails if the screen was opened
        // without an Order under "order".
        val order = extras.getSerializable("order") as Order
        return OrderEndPresenter(OrderEndInteractorImpl(order))
    }

    var progressDialog: ProgressDialog? = null
    /**
     * Delete taps in the list go to the presenter instead of removing the item here, so the list
     * changes only through setList or updateList.
     */
    private val adapter = PhotoAdapter { presenter.deletePhoto(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_end)
        setupHomeButton()

        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(this, 1)
        recyclerView.isNestedScrollingEnabled = false
        btnAddPhoto.onClick {
            // The captured photo comes back through onActivityResult below.
            EasyImage.openCamera(this@OrderEndActivity, 0)
        }
        acceptBtn.onClick {
            presenter.endOrder()
        }

    }

    override fun showOrder(order: Order) {
        title = "Заказ № ${order.no}"
    }

    override fun setList(items: List<String>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun updateList() {
        adapter.notifyDataSetChanged()
    }

    override fun showProgressDialog(percentage: Int) {
        // The first call only creates the dialog. Later calls update the progress while it is
        // showing, or show it again if it has been cancelled. For example, a call with 40 after
        // hideProgressDialog re-shows the dialog but does not set its progress to 40.
        when (progressDialog) {
            null -> progressDialog = progressDialog("Загрузка фотографии...")
            else -> {
                val progressDialog = progressDialog!!
                when (progressDialog.isShowing) {
                    true -> progressDialog.progress = percentage
                    else -> progressDialog.show()
                }
            }
        }
    }

    override fun hideProgressDialog() {
        // The dialog is cancelled but kept, so the next showProgressDialog call reuses the same
        // instance.
        progressDialog?.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
            override fun onImagesPicked(imagesFiles: List<File>, source: EasyImage.ImageSource, type: Int) {
                // Only the first picked file is sent.
                val imageFile = imagesFiles[0]
                presenter.sendPhoto(imageFile)
            }

            override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {
                e?.printStackTrace()
            }
        })
    }

    override fun closeScreenSuccessful() {
        // RESULT_OK tells the caller that started the screen through startActivity that the order
        // was finished.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }
}
