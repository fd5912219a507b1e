/*
 * Shows a list of image location strings as rows, loading each into its row's picture with
 * Picasso; when a delete callback is supplied, each row's delete button passes that row's string
 * back to it.
 */
package com.briritia.tandemtrack.ui.main.orders.orderfinish

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.briritia.tandemtrack.R
import com.squareup.picasso.Picasso
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone

class PhotoAdapter(private var deleteCallback: ((String) -> Unit)? = null) : RecyclerView.Adapter<PhotoAdapter.ViewHolder>() {

    /**
     * Replaced as a whole by the caller; the adapter reads it for every count and bind.
     */
    var items: List<String>  = listOf()

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): PhotoAdapter.ViewHolder {
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_order_end, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PhotoAdapter.ViewHolder, position: Int) {
        val item = items[position]
        with(holder) {
            with(itemView.context!!) {
                Picasso.with(this).load(item).into(img)
                // Whether the button is shown depends only on whether a callback exists, so an
                // adapter built without one gives read-only rows.
                deleteBtn.visibleOrGone(deleteCallback != null)
                if (deleteCallback != null) {
                    deleteBtn.onClick { deleteCallback?.invoke(item) }
                }
            }
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img: ImageView = view.findViewById(R.id.img)
        val deleteBtn: ImageView = view.findViewById(R.id.img_delete)
    }
}
