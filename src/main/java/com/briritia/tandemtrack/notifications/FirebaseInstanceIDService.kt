/*
 * Sends a refreshed Firebase instance token to the backend, but only when the app already holds a
 * stored account token. onCreate injects both repositories, and it must run before onTokenRefresh
 * reads them.
 */
package com.briritia.tandemtrack.notifications

import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository
import com.briritia.tandemtrack.data.repositories.api.notifications.NotificationApiRepository
import com.briritia.tandemtrack.data.repositories.api.notifications.models.TokenFirebase
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

import javax.inject.Inject

import me.pelmetia.extension.errors.ErrorCause

class FirebaseInstanceIDService : FirebaseInstanceIdService() {
    @Inject
    lateinit var notificationApiRepository: NotificationApiRepository
    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    override fun onCreate() {
        super.onCreate()
        // Fills the lateinit repositories; reading one before this throws
        // UninitializedPropertyAccessException.
        Components.appComponent.inject(this)
    }

    override fun onTokenRefresh() {
        sendRegistrationToServer()
    }

    /**
     * Sends the current FCM token to the backend when a stored token is present.
     */
    private fun sendRegistrationToServer() {
        if (!preferencesRepository.token.isNullOrEmpty()) {
            // A null Firebase token skips the upload entirely.
            FirebaseInstanceId.getInstance().token?.let {
                // Every exception from subscribe is caught here and never leaves the service; only
                // an unauthorized cause prints its stack trace, and all others are dropped.
                try {
                    notificationApiRepository.subscribe(TokenFirebase(it))
                } catch (e: Exception) {
                    val errorCause = ErrorCause.createErrorCause(e)
                    if (errorCause.isUnauthorized) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
