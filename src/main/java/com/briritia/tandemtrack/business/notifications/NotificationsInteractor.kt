package com.briritia.tandemtrack.business.notifications

import com.briritia.tandemtrack.data.repositories.api.notifications.models.Notification
import com.briritia.tandemtrack.ui.base.list.ListInteractor
import com.github.kittinunf.result.Result

import io.reactivex.Observable

import kotlinx.coroutines.experimental.Deferred

interface NotificationsInteractor : ListInteractor<Notification> {

    fun observeCountNotification(): Observable<Int>
    fun readNotification(notificationId: Int): Deferred<Result<Boolean, Exception>>
    fun readNotification(notification: Notification): Deferred<Result<Boolean, Exception>>
}
