/*
 * Gives Moxy the view state for MyOrdersPresenter: a generic list view state typed to Order, which
 * queues list commands and replays them to attached views.
 */
package com.briritia.tandemtrack.ui.main.orders.myorders

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.ui.base.list.`ListView$$State`

// Moxy locates this provider by its generated class name
class `MyOrdersPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ListView$$State`<Order>()
    }
}
