/*
 * Declares notification operations on counts, pages and subscriptions, and only the no-argument
 * subscribe has a body. It reads the current FCM token from FirebaseInstanceId and, when one is
 * present, wraps it in TokenFirebase and returns the Boolean from the one-argument overload.
 */
package com.briritia.tandemtrack.data.repositories.api.notifications

import com.briritia.tandemtrack.data.repositories.api.notifications.models.Notification
import com.briritia.tandemtrack.data.repositories.api.notifications.models.TokenFirebase
import com.google.firebase.iid.FirebaseInstanceId

import io.reactivex.Observable

interface NotificationApiRepository {

    fun subscribe(data: TokenFirebase): Boolean

    /**
     * Subscribes with the current FCM token; false when Firebase has no token yet.
     */
    fun subscribe(): Boolean =
            FirebaseInstanceId.getInstance().token?.let { subscribe(TokenFirebase(it)) } ?: false

    fun observeCountNotReadNotification(): Observable<Int>

    fun getNotifications(page: Int, pageSize: Int): List<Notification>

    fun updateCount()

    fun getCount(): Int

    fun readNotification(notificationId: Int): Boolean

    fun newNotification()
}
