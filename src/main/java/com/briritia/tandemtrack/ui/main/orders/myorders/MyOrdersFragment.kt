/*
 * Shows the user's orders as a searchable list, reusing AbstractListFragment for the layout and
 * list handling. Item clicks go to the presenter, which is built here with a new interactor.
 * Opening a detail screen launches OrderActivity for the chosen order.
 */
package com.briritia.tandemtrack.ui.main.orders.myorders

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.business.orders.myorders.MyOrdersInteractorImpl
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.ui.base.list.AbstractListFragment
import com.briritia.tandemtrack.ui.main.orders.order.OrderActivity

class MyOrdersFragment : AbstractListFragment<Order>(), MyOrdersView {

    @InjectPresenter
    override lateinit var presenter: MyOrdersPresenter
    override val layoutId = R.layout.layout_recyclerview_search_with_not_found
    override val adapter: MyOrdersAdapter = MyOrdersAdapter {
        presenter.openItem(it)
    }

    @ProvidePresenter
    fun providePresenter(): MyOrdersPresenter {
        return MyOrdersPresenter(MyOrdersInteractorImpl())
    }

    override fun openDetailScreen(item: Order) {
        // Needs the fragment to be attached, since context!! throws when there is no context.
        OrderActivity.startActivity(context!!, item)
    }

}
