/*
 * Lists orders for the id passed in the fragment's arguments and sends row clicks to the
 * presenter, which can call openDetailScreen to launch OrderActivity. A successful return from
 * that activity switches a hosting MenuActivity to its MY_ORDERS screen.
 */
package com.briritia.tandemtrack.ui.main.orders.orders

import android.app.Activity
import android.content.Intent
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.tandemtrack.business.orders.orders.OrdersInteractorImpl
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.ui.base.list.AbstractListFragment
import com.briritia.tandemtrack.ui.main.menu.ItemMenu
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import com.briritia.tandemtrack.ui.main.orders.order.OrderActivity

class OrdersFragment : AbstractListFragment<Order>(), OrdersView {

    @InjectPresenter
    override lateinit var presenter: OrdersPresenter

    override val adapter = OrderAdapter {
        presenter.openItem(it)
    }


    @ProvidePresenter
    fun providePresenter(): OrdersPresenter {
        // The arguments must hold "id", as OrdersActivity sets it; the Int is widened to Long for
        // the interactor.
        return OrdersPresenter(OrdersInteractorImpl(arguments!!.getInt("id").toLong()))
    }

    override fun openDetailScreen(item: Order) {
        OrderActivity.startActivityForResult(this, item, 1)
    }

    override fun onActivityResult(
            requestCode: Int, resultCode: Int, data: Intent?
    ) {
        // Request code 1 matches the one used in openDetailScreen; hosts other than MenuActivity
        // ignore the result.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val activity = activity
            if (activity is MenuActivity) {
                activity.openScreen(ItemMenu.MY_ORDERS)
            }
        }
    }
}
