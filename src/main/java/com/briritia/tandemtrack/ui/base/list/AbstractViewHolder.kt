/*
 * Base holder whose subclasses show one item of type T in their view.
 */
package com.briritia.tandemtrack.ui.base.list

import android.support.v7.widget.RecyclerView
import android.view.View

abstract class AbstractViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun onBindViewHolder(item: T)

}
