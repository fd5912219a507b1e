/*
 * Base RecyclerView adapter that holds the current item list and reports its size as the item
 * count.
 */
package com.briritia.tandemtrack.ui.base.list

import android.support.v7.widget.RecyclerView

abstract class AbstractSimpleAdapter<T, RT: RecyclerView.ViewHolder>: RecyclerView.Adapter<RT>() {
    /**
     * Starts empty, so the item count is zero until a list is assigned.
     */
    var items: List<T> = ArrayList()
    override fun getItemCount() = items.size
}
