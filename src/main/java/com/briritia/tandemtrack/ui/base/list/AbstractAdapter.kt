/*
 * List adapter that binds each item through its view holder and routes taps on a row to one click
 * callback.
 */
package com.briritia.tandemtrack.ui.base.list

import me.pelmetia.extension.onClick

typealias Click<T> = ((item: T) -> Unit)

abstract class AbstractAdapter<T, VH: AbstractViewHolder<T>>(
    private val onClick: Click<T> = {}
) : AbstractSimpleAdapter<T, VH>() {
    override fun onBindViewHolder(holder: VH, position: Int) {
        // Positions past the end of items are skipped, so a stale bind does nothing.
        if (position < items.size) {
            val item = items[position]
            holder.onBindViewHolder(item)
            // The listener is set again on every bind, so a recycled row always reports the item
            // it currently shows.
            holder.itemView.onClick {
                onClick.invoke(item)
            }
        }
    }
}
