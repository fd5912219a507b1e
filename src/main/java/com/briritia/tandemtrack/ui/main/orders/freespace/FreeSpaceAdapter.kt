/*
 * Renders a route's points as RecyclerView rows inflated from item_point, each labelled by where
 * it falls in the route, followed by the point's title and its date and time. Each label is picked
 * from the row's position against pointsList.lastIndex, and the divider is hidden on the last row
 * only.
 */
package com.briritia.tandemtrack.ui.main.orders.freespace

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.data.models.Point

import kotlinx.android.synthetic.main.item_point.view.*

class FreeSpaceAdapter(val pointsList: List<Point>) :
        RecyclerView.Adapter<FreeSpaceAdapter.ViewHolder>(){


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_point, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int = pointsList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With a single point, position 0 is also lastIndex, so the next check overwrites this
        // label and the row shows the end label.
        if(position == 0){holder.point_title.text="Начальная точка:"}
        if(position == pointsList.lastIndex){holder.point_title.text="Конечная точка:"}
        // The middle label is applied only when neither the first nor the last check matched.
        if(position!=0&&position!=pointsList.lastIndex)holder.point_title.text="Промежуточный город:"

        // The point's title follows the label set above.
        holder.point_title.append(" ${pointsList[position].title}")
        // Date and time are joined with a slash and shown as given.
        holder.point_dt.text="${pointsList[position].date}/${pointsList[position].time}"

        // Recycled holders may come from the last row, so the divider is reset for every other row
        holder.devider.visibility = if(position==pointsList.lastIndex) View.GONE else View.VISIBLE
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val point_title = view.point_title
        val point_dt    = view.point_dt
        val devider = view.ip_devider
    }

}
