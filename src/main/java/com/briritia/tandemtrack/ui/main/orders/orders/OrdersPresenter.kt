/*
 * A list presenter for orders that inherits all its behaviour from ListPresenter and is given the
 * interactor as its data source.
 */
package com.briritia.tandemtrack.ui.main.orders.orders

import com.arellomobile.mvp.InjectViewState
import com.briritia.tandemtrack.business.orders.orders.OrdersInteractor
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.ui.base.list.ListPresenter

@InjectViewState
class OrdersPresenter(
        private val interactor: OrdersInteractor
) : ListPresenter<Order>(interactor)
