/*
 * Wraps NotificationApi and keeps a running unread-notification count that callers observe as a
 * stream. getCount sets the count from the server, a successful read lowers it and newNotification
 * raises it. Each change is emitted on the UI dispatcher into a size-one replay subject, so a new
 * subscriber receives only the latest value.
 */
package com.briritia.tandemtrack.data.repositories.api.notifications

import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository
import com.briritia.tandemtrack.data.repositories.api.Retrofit
import com.briritia.tandemtrack.data.repositories.api.notifications.models.Notification
import com.briritia.tandemtrack.data.repositories.api.notifications.models.TokenFirebase

import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject

import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject

import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch

import me.pelmetia.extension.bodyOrError
import me.pelmetia.extension.isSuccessfulOrError

class NotificationApiRepositoryImpl : NotificationApiRepository {

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    // Pushes, reads and count loads change it from different threads.
    private val count = AtomicInteger(0)
    /**
     * Replays only the last emitted count to each new subscriber.
     */
    private val countNotificationSubject: ReplaySubject<Int> = ReplaySubject.createWithSize(1)
    private var api: NotificationApi = Retrofit.build(NotificationApi::class.java, true)

    init {
        // This must run before the token read below, because preferencesRepository is lateinit and
        // is filled only by this injection.
        Components.appComponent.inject(this)

        val token = preferencesRepository.token
        if (!token.isNullOrEmpty()) updateCount()
    }

    override fun subscribe(data: TokenFirebase): Boolean {
        return api.subscribe(data).isSuccessfulOrError()
    }

    /**
     * Emits on the UI dispatcher, so observers get counts on that thread whichever thread changed
     * the counter.
     */
    private fun onNextCountNotification(count: Int) {
        launch(UI) {
            countNotificationSubject.onNext(count)
        }
    }

    override fun observeCountNotReadNotification(): Observable<Int> = countNotificationSubject.hide()

    override fun getNotifications(page: Int, pageSize: Int): List<Notification> {
        return api.getNotifications(page, pageSize).bodyOrError().content
    }

    override fun updateCount() {
        launch(CommonPool) {
            getCount()
        }
    }

    /**
     * If the request throws, the stack trace is printed, nothing is emitted and the last known
     * count is returned.
     */
    override fun getCount(): Int {
        try {
            count.set(api.getCount().bodyOrError().count)
            onNextCountNotification(count.get())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return count.get()
    }

    /**
     * Only a successful reply lowers the count; for example, 3 unread becomes 2 and 2 is emitted.
     */
    override fun readNotification(notificationId: Int): Boolean {
        try {
            val response = api.readNotification(notificationId).isSuccessfulOrError()
            if (response) {
                onNextCountNotification(count.decrementAndGet())
            }
            return response
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    override fun newNotification() {
        try {
            onNextCountNotification(count.incrementAndGet())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
