/*
 * Binds notifications into list rows showing title and body, hands clicks to the base adapter and
 * reports each bound item through onViewed.
 */
package com.briritia.tandemtrack.ui.main.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.data.repositories.api.notifications.models.Notification
import com.briritia.tandemtrack.ui.base.list.AbstractAdapter
import com.briritia.tandemtrack.ui.base.list.AbstractViewHolder

class NotificationAdapter(

    onClick: (Notification) -> Unit,
    var onViewed: (Notification) -> Unit

) : AbstractAdapter<Notification, NotificationAdapter.ViewHolder>(onClick) {

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent?.context).inflate(R.layout.item_notification, parent, false)
        )
    }

    inner class ViewHolder(view: View) : AbstractViewHolder<Notification>(view) {

        private val title = view.findViewById<TextView>(R.id.title)
        private val text = view.findViewById<TextView>(R.id.text)

        override fun onBindViewHolder(item: Notification) {
            title.text = item.title
            text.text = item.body

            // This runs each time a row is bound, not once per notification, so the same item can
            // be reported more than once.
            onViewed(item)
        }

    }

}
