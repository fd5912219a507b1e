/*
 * Lists the user's orders below a fixed header row. Position 0 uses the header layout and every
 * later position shows one order, so the row count is always one more than the order count. A tap
 * on an order row reports that order through the onClick callback, which does nothing by default.
 */
package com.briritia.tandemtrack.ui.main.orders.myorders

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.ui.base.list.AbstractSimpleAdapter
import com.briritia.tandemtrack.ui.base.list.AbstractViewHolder
import me.pelmetia.extension.onClick

class MyOrdersAdapter(val onClick: (Order) -> Unit = {}) : AbstractSimpleAdapter<Order, RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // Example: 3 orders give 4 rows; an empty list still shows the header.
        return items.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            HeaderViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_order_history_header, parent, false))
        } else {
            ViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_order_history, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyOrdersAdapter.ViewHolder) {
            // Shifts past the header, so row 2 binds items[1]. The header holder is never bound.
            val item = items[position - 1]
            holder.onBindViewHolder(item)
            // Set on every bind with the order bound here, so a tap reports that order.
            holder.itemView.onClick {
                onClick.invoke(item)
            }
        }

    }

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    inner class ViewHolder(view: View) : AbstractViewHolder<Order>(view) {
        private val path: TextView = view.findViewById(R.id.path)
        private val date: TextView = view.findViewById(R.id.date)
        private val deliveryStatus: TextView = view.findViewById(R.id.deliveryStatus)
        private val paymentStatus: TextView = view.findViewById(R.id.paymentStatus)

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: Order) {
            // Puts the origin and destination names on separate lines.
            path.text = item.from.name + "\n" + item.to.name
            date.text = item.departureDateShortToString()
            deliveryStatus.text = item.status.toString()
            paymentStatus.text = item.paidToString()
            // Paid orders show their payment text in colorPrimaryDark and unpaid ones in colorRed.
            paymentStatus.setTextColor(itemView.context!!.resources.getColor(if(item.paid) R.color.colorPrimaryDark
            else R.color.colorRed))
        }
    }

    // Header row whose text comes from its layout alone; the adapter never calls its
    // onBindViewHolder.
    inner class HeaderViewHolder(view: View) : AbstractViewHolder<Order>(view) {
        private val path: TextView = view.findViewById(R.id.path)
        private val date: TextView = view.findViewById(R.id.date)
        private val deliveryStatus: TextView = view.findViewById(R.id.deliveryStatus)
        private val paymentStatus: TextView = view.findViewById(R.id.paymentStatus)

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: Order) {

        }
    }
}
