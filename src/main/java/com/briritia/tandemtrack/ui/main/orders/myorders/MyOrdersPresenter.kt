/*
 * Adds no behavior of its own: list loading and item handling come from ListPresenter, which
 * receives the interactor.
 */
package com.briritia.tandemtrack.ui.main.orders.myorders

import com.arellomobile.mvp.InjectViewState
import com.briritia.tandemtrack.business.orders.myorders.MyOrdersInteractor
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.ui.base.list.ListPresenter

@InjectViewState
class MyOrdersPresenter(private val interactor:MyOrdersInteractor): ListPresenter<Order>(interactor)
