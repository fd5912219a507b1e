/*
 * Gives OrdersPresenter a generic list view state typed to Order, so commands sent to the view are
 * kept in ListView's state class.
 */
package com.briritia.tandemtrack.ui.main.orders.orders

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.ui.base.list.`ListView$$State`

open class `OrdersPresenter$$ViewStateProvider` : ViewStateProvider() {

  override fun getViewState(): MvpViewState<out MvpView>? {
    return `ListView$$State`<Order>()
  }

}
