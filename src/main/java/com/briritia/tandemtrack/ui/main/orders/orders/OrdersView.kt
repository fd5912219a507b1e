/*
 * The list view contract for orders, adding nothing to ListView.
 */
package com.briritia.tandemtrack.ui.main.orders.orders

import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.ui.base.list.ListView

interface OrdersView : ListView<Order>
