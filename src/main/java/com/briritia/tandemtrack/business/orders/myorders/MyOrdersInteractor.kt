/*
 * Narrows the generic list interactor contract to pages of Order items.
 */
package com.briritia.tandemtrack.business.orders.myorders

import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.ui.base.list.ListInteractor

interface MyOrdersInteractor: ListInteractor<Order>
