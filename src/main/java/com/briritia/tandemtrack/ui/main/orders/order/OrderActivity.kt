/*
 * Shows one order and turns its status into the action buttons at the bottom of the screen.
 * OrderPresenter is built from the serialized "order" extra and drives the screen by calling
 * showOrder, openEndOrderScreen and stopRefreshing. Each call to showOrder rebinds every view: the
 * texts, the two phone rows, the buttons and the photo list. Pull-to-refresh asks the presenter to
 * reload the order. Finishing the order opens OrderEndActivity with request code 1, and an OK
 * result for that code closes this screen.
 */
package com.briritia.tandemtrack.ui.main.orders.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.business.orders.order.OrderInteractorImpl
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.data.models.OrderStatus
import com.briritia.tandemtrack.ui.base.BaseActivity
import com.briritia.tandemtrack.ui.main.orders.orderfinish.OrderEndActivity
import com.briritia.tandemtrack.ui.main.orders.orderfinish.PhotoAdapter

import kotlinx.android.synthetic.main.activity_order.*

import me.pelmetia.extension.getNotificationManager
import me.pelmetia.extension.gone
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visible
import me.pelmetia.extension.makeCallDial

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class OrderActivity : BaseActivity(), OrderView {

    @InjectPresenter
    lateinit var presenter: OrderPresenter

    private val photoAdapter = PhotoAdapter()

    /**
     * The intent must carry an Order under "order", as the companion starters put it there;
     * without it, extras or the cast fails when the presenter is first created.
     */
    @ProvidePresenter
    fun providePresenter() = OrderPresenter(OrderInteractorImpl(intent.extras.getSerializable("order") as Order))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order)

        setupHomeButton()

        // The spinner stays on until the presenter calls stopRefreshing.
        swipeLayout.setOnRefreshListener { presenter.updateOrder() }

        // This dismisses any notification that opened the screen; without a "notificationId" extra
        // the id defaults to 0.
        getNotificationManager().cancel("notification", intent.getIntExtra("notificationId", 0))

        with(photoList) {
            layoutManager = LinearLayoutManager(this@OrderActivity)
            adapter = photoAdapter
            // Turning off nested scrolling lets the photo list scroll together with the
            // surrounding layout instead of on its own.
            isNestedScrollingEnabled = false
        }
    }

    override fun showOrder(order: Order) {
        title = "Заказ № ${order.no}"
        cityFrom.text = order.from.name
        cityTo.text = order.to.name
        distance.text = "${order.distance} км"
        dateStarted.text = order.departureDateToString()
        money.text = "Ставка: ${order.moneyToString()}"
        cargoDescrp.text = order.cargo
        countDescrp.text = order.countCar.toString()
        description.text = order.description

        // The client row is hidden first and shown again only in the WORKING branch, so a reload
        // that moves away from WORKING removes a row left over from before.
        showClientPhone(null)

        showManagerPhone(order.managerPhone)

        // Most branches call showBtn first because hideBtn may have run on an earlier showOrder;
        // bindBtnOnlyText and bindBtnOrder then hide btnOrder2 again when it is not used.
        when (order.status) {
            OrderStatus.IDLE -> {
                showBtn()
                // Both branches call acceptOrder and differ only in the label; allowed is compared
                // to true, so null takes the else branch.
                if (order.allowed == true) {
                    bindBtnOrder("Взять заказ", R.drawable.ic_my_orders, {
                        presenter.acceptOrder()
                    })
                } else {
                    bindBtnOrder("Оставить заявку", R.drawable.ic_my_orders, {
                        presenter.acceptOrder()
                    })
                }
            }
            OrderStatus.REQUESTED -> {
                showBtn()
                bindBtnOnlyText("Оставлена заявка на заказ")
            }
            OrderStatus.ACCEPTED -> {
                showBtn()
                bindBtnOnlyText("В очереди на выполнение")
            }
            OrderStatus.HANDLING -> {
                showBtn()
                bindBtnOnlyText("Заказ на утверждении. Ожидаем наступления даты подтверждения")
            }
            OrderStatus.HANDLING_ACCEPT -> {
                showBtn()
                // Confirm and decline both go to acceptNotifyOrder, with true or false.
                bindBtnOrder("Подтвердить", null, { presenter.acceptNotifyOrder(true) },
                        "Отклонить", null, { presenter.acceptNotifyOrder(false) })
            }
            OrderStatus.WORKING -> {
                showBtn()
                showClientPhone(order.clientPhone)
                bindBtnOrder("Завершить заказ", R.drawable.ic_my_orders, {
                    presenter.openEndOrderScreen()
                })
            }
            OrderStatus.ENDED -> hideBtn()
            OrderStatus.CANCELED -> {
                bindBtnOnlyText("Заказ отменен")
            }
            null -> hideBtn()
        }

        // A null actDocuments leaves the adapter as it was, while an empty list clears it.
        order.actDocuments?.let {
            photoAdapter.items = it.map { it.photo }
            photoAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Called again on each showOrder, so the click listener is replaced and not stacked.
     */
    private fun showClientPhone(clientPhone: String?) {
        if (clientPhone != null) {
            layoutCallClient.visible()
            layoutCallClient.onClick {
                makeCallDial(clientPhone)
            }
        } else {
            layoutCallClient.gone()
        }
    }

    private fun showManagerPhone(managerPhone: String?) {
        if (managerPhone != null) {
            layoutCallManager.visible()
            layoutCallManager.onClick {
                makeCallDial(managerPhone)
            }
        } else {
            layoutCallManager.gone()
        }
    }

    /**
     * btnOrder2 is shown only when both text2 and callback2 are given; for example,
     * HANDLING_ACCEPT passes both and gets two buttons, while WORKING passes one and btnOrder2 is
     * hidden.
     */
    private fun bindBtnOrder(
            text: String, image: Int?, callback: () -> Unit, text2: String? = null,
            image2: Int? = null, callback2: (() -> Unit)? = null
    ) {
        bindBtnOrder(btnOrder, btnOrderText, btnOrderImage, text, image, callback)
        if (text2 != null && callback2 != null) {
            btnOrder2.visible()
            bindBtnOrder(btnOrder2, btnOrderText2, btnOrderImage2, text2, image2, callback2)
        } else {
            btnOrder2.gone()
        }
    }

    /**
     * A null image hides the icon rather than keeping the drawable from an earlier binding.
     */
    private fun bindBtnOrder(view: View, textView: TextView, imageView: ImageView, text: String, image: Int?, callback: () -> Unit) {
        textView.text = text
        if (image != null) {
            imageView.visible()
            imageView.setImageResource(image)
        } else {
            imageView.gone()
        }
        view.onClick { callback() }
    }

    /**
     * btnOrder keeps its current visibility, and the caller decides whether it is shown.
     */
    private fun bindBtnOnlyText(text: String) {
        btnOrder2.gone()
        btnOrderText.text = text
        btnOrderImage.gone()
        // Replace any previous action so the button does nothing
        btnOrder.onClick {}
    }

    private fun hideBtn() {
        btnOrder.gone()
        btnOrder2.gone()
    }

    private fun showBtn() {
        btnOrder.visible()
        btnOrder2.visible()
    }

    override fun openEndOrderScreen(order: Order) {
        // Request code 1 is the value onActivityResult checks before it closes this screen.
        OrderEndActivity.startActivity(this, order, 1)
    }

    override fun stopRefreshing() {
        swipeLayout.isRefreshing = false
    }


    companion object {
        /**
         * The Fragment version starts the activity from the fragment's host activity, and the !!
         * throws if the fragment is not attached.
         */
        fun startActivityForResult(context: Fragment, order: Order, requestCode: Int = 0) = context.activity!!.startActivityForResult<OrderActivity>(requestCode, "order" to order)
        fun startActivityForResult(context: Activity, order: Order, requestCode: Int = 0) = context.startActivityForResult<OrderActivity>(requestCode, "order" to order)
        fun startActivity(context: Context, order: Order) = context.startActivity<OrderActivity>("order" to order)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result from the end-order screen, which uses code 1, is handled; this cancel
        // passes no tag, unlike the one in onCreate.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getNotificationManager().cancel(intent.getIntExtra("notificationId", 0))
            finish()
        }
    }

}
