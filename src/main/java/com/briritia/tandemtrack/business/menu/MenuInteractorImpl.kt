package com.briritia.tandemtrack.business.menu

import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository
import com.briritia.tandemtrack.data.repositories.api.notifications.NotificationApiRepository
import com.github.kittinunf.result.Result

import io.reactivex.Observable

import javax.inject.Inject

import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async

class MenuInteractorImpl : MenuInteractor {

    @Inject
    lateinit var notificationRepository: NotificationApiRepository
    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    init {
        Components.appComponent.inject(this)
        notificationRepository.updateCount()
    }

    override fun observeCountNotReadNotification() = notificationRepository.observeCountNotReadNotification()

    override fun checkChangedVersionAppWithSendingFirebaseToken(): Deferred<Result<Unit, Exception>> = async(CommonPool) {
        Result.of {
            // The new app version is stored only once the subscription has succeeded
            if (preferencesRepository.checkChangeVersionApp()
                    && notificationRepository.subscribe()) {
                preferencesRepository.saveActualVersionApp()
            }
        }
    }

}
