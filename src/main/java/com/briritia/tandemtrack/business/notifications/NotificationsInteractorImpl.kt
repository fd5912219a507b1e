package com.briritia.tandemtrack.business.notifications

import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.repositories.api.notifications.NotificationApiRepository
import com.briritia.tandemtrack.data.repositories.api.notifications.models.Notification
import com.github.kittinunf.result.Result

import io.reactivex.Observable

import javax.inject.Inject

import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async

class NotificationsInteractorImpl : NotificationsInteractor {

    @Inject
    lateinit var repository: NotificationApiRepository

    override fun observeCountNotification(): Observable<Int> = repository.observeCountNotReadNotification()

    override fun readNotification(notification: Notification): Deferred<Result<Boolean, Exception>>
            = readNotification(notification.id!!)

    override fun readNotification(notificationId: Int): Deferred<Result<Boolean, Exception>> =
            async(CommonPool) {
                Result.of { repository.readNotification(notificationId) }
            }

    override fun getItems(page: Int): Deferred<Result<List<Notification>, Exception>> =
            async(CommonPool) {
                Result.of { repository.getNotifications(page, 20) }
            }

    init {
        Components.appComponent.inject(this)
    }
}
