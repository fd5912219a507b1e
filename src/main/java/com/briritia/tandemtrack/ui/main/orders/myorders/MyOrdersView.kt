/*
 * Fixes the list view's item type to Order.
 */
package com.briritia.tandemtrack.ui.main.orders.myorders

import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.ui.base.list.ListView

interface MyOrdersView: ListView<Order>
