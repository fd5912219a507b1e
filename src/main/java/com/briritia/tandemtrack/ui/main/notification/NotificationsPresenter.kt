/*
 * Adds marking one notification as read to the generic notification list presenter.
 */
package com.briritia.tandemtrack.ui.main.notification

import com.arellomobile.mvp.InjectViewState
import com.briritia.tandemtrack.business.notifications.NotificationsInteractor
import com.briritia.tandemtrack.data.repositories.api.notifications.models.Notification
import com.briritia.tandemtrack.ui.base.list.ListPresenter
import com.github.kittinunf.result.Result
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch

@InjectViewState
class NotificationsPresenter(private val interactor: NotificationsInteractor) : ListPresenter<Notification>(interactor) {

    fun viewNotification(notification: Notification) {
        // Notifications already marked read send no request.
        if (notification.readed) return
        // Runs on the UI dispatcher. The local readed flag is set only when the request succeeds
        // with true. A failure is just printed, so the item stays unread and a later view retries
        // it.
        launch(UI) {
            interactor.readNotification(notification).await().let {
                when (it) {
                    is Result.Success -> { if (it.value) notification.readed = true }
                    is Result.Failure -> it.error.printStackTrace()
                }
            }
        }
    }

}
