/*
 * Binds Order objects to rows showing car count, money, distance, route and departure date; item
 * storage and click handling come from AbstractAdapter, which receives the click lambda.
 */
package com.briritia.tandemtrack.ui.main.orders.orders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.ui.base.list.AbstractAdapter
import com.briritia.tandemtrack.ui.base.list.AbstractViewHolder

/**
 * The default is a no-op lambda, handed unchanged to the base adapter.
 */
class OrderAdapter(
        onClick: (Order) -> Unit = {}
) : AbstractAdapter<Order, OrderAdapter.ViewHolder>(onClick) {


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_order, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : AbstractViewHolder<Order>(view) {
        private val autoCount: TextView = view.findViewById(R.id.autoCount)
        private val amount: TextView = view.findViewById(R.id.amount)
        private val range: TextView = view.findViewById(R.id.range)
        private val path: TextView = view.findViewById(R.id.path)
        private val date: TextView = view.findViewById(R.id.date)


        override fun onBindViewHolder(item: Order) {
            // The car count is shown as a plain number.
            autoCount.text = item.countCar.toString()
            amount.text = item.moneyToString()
            // Distance is printed as it is, followed by a fixed kilometre suffix; for example, 350
            // gives "350 км".
            range.text = "${item.distance} км"
            // The route is the origin name, a spaced hyphen, then the destination name.
            path.text = "${item.from.name} - ${item.to.name}"
            date.text = item.departureDateToString()
        }

    }
}
