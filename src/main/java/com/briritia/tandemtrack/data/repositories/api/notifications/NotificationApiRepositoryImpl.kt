package com.briritia.tandemtrack.data.repositories.api.notifications

import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository
import com.briritia.tandemtrack.data.repositories.api.Retrofit
import com.briritia.tandemtrack.data.repositories.api.notifications.models.Notification
import com.briritia.tandemtrack.data.repositories.api.notifications.models.TokenFirebase

import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject

import javax.inject.Inject

import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch

import me.pelmetia.extension.bodyOrError
import me.pelmetia.extension.isSuccessfulOrError

class NotificationApiRepositoryImpl : NotificationApiRepository {

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    private var count: Int = 0
    private val countNotificationSubject: ReplaySubject<Int> = ReplaySubject.createWithSize(1)
    private var api: NotificationApi = Retrofit.build(NotificationApi::class.java, true)

    init {
        Components.appComponent.inject(this)

        val token = preferencesRepository.token
        if (!token.isNullOrEmpty()) updateCount()
    }

    override fun subscribe(data: TokenFirebase): Boolean {
        return api.subscribe(data).isSuccessfulOrError()
    }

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

    override fun getCount(): Int {
        try {
            count = api.getCount().bodyOrError().count
            onNextCountNotification(count)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return count
    }

    override fun readNotification(notificationId: Int): Boolean {
        try {
            val response = api.readNotification(notificationId).isSuccessfulOrError()
            if (response) {
                count--
                onNextCountNotification(count)
            }
            return response
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    override fun newNotification() {
        try {
            count++
            onNextCountNotification(count)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
