/*
 * Draws the fixed list from ItemMenu.generateMenu as drawer rows and passes each tap to
 * onClickAction. The activity sets itemMenu and countNotifications and then calls
 * notifyDataSetChanged, because the adapter never refreshes itself.
 */
package com.briritia.tandemtrack.ui.main.menu

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.briritia.tandemtrack.R

import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone

class MenuAdapter(private val onClickAction: (ItemMenu) -> Unit) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image = view.findViewById<ImageView>(R.id.menu_item_image)
        val title = view.findViewById<TextView>(R.id.menu_item_title)
        val counter = view.findViewById<TextView>(R.id.counter)
        val root = view.findViewById<View>(R.id.root)
    }

    var countNotifications: Int = 0

    private var items = listOf<ItemMenu>()

    /**
     * The row equal to this value is highlighted; null highlights no row.
     */
    var itemMenu: ItemMenu? = null

    init {
        items = ItemMenu.generateMenu()
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_menu, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val menu = items[position]

        holder.image.setImageResource(menu.iconIdRes)
        holder.title.text = holder.itemView.context.getString(menu.titleIdRes)

        // Only the selected row gets colorTransparent; all other rows get the platform transparent
        // colour.
        holder.root.setBackgroundColor(holder.itemView.context!!.resources.getColor(
                if (menu == itemMenu) R.color.colorTransparent
                else android.R.color.transparent))

        holder.itemView.onClick { onClickAction(menu) }

        // The counter shows only on the NOTIFICATIONS row and only when the count is nonzero. For
        // example, a count of 3 shows "+3", and a count of 0 hides it.
        holder.counter.visibleOrGone(menu == ItemMenu.NOTIFICATIONS && countNotifications != 0)
        holder.counter.text = "+$countNotifications"
    }
}
