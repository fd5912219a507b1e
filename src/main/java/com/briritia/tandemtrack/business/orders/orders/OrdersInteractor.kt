/*
 * Binds the generic paged list contract to Order items.
 */
package com.briritia.tandemtrack.business.orders.orders

import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.ui.base.list.ListInteractor

interface OrdersInteractor : ListInteractor<Order>
