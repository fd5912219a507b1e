/*
 * Shows notifications as a list built on AbstractListFragment, with a presenter created around a
 * new NotificationsInteractorImpl. Tapping an item goes through presenter.openItem, and
 * openDetailScreen starts NotificationActivity for that item. Viewing an item asks the presenter
 * to mark it read and cancels its system notification.
 */
package com.briritia.tandemtrack.ui.main.notification

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.tandemtrack.business.notifications.NotificationsInteractorImpl
import com.briritia.tandemtrack.data.repositories.api.notifications.models.Notification
import com.briritia.tandemtrack.ui.base.list.AbstractListFragment
import me.pelmetia.extension.getNotificationManager

class NotificationsFragment : AbstractListFragment<Notification>(), NotificationsView  {

    /**
     * The lambda reads the lateinit presenter only when an item is tapped, so it is not touched
     * during construction, before injection.
     */
    override val adapter: NotificationAdapter = NotificationAdapter({ presenter.openItem(it) }, ::viewedNotification)

    @InjectPresenter
    override lateinit var presenter: NotificationsPresenter

    @ProvidePresenter
    fun providePresenter() = NotificationsPresenter(NotificationsInteractorImpl())

    private fun viewedNotification(notification: Notification) {
        presenter.viewNotification(notification)
        // An item with a null id is marked read, but no system notification is cancelled for it.
        notification.id?.let {
            val notificationManager = activity!!.getNotificationManager()
            // Cancels only a system notification posted with the tag "notification" and this id.
            notificationManager.cancel("notification", it)
        }
    }

    override fun openDetailScreen(item: Notification) = NotificationActivity.startActivity(context!!, item)

}
