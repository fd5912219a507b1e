/*
 * Sends a password reset request for a phone number and reports the outcome as a message: a string
 * resource on success, or the error on failure. The work runs in a UI coroutine, so the view state
 * is called on the main thread after await resumes.
 */
package com.briritia.tandemtrack.ui.authorization.reset

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.business.auth.AuthInteractorImpl
import com.github.kittinunf.result.Result
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import me.pelmetia.extension.errors.showMessage
import me.pelmetia.extension.showMessage

@InjectViewState
class RecoveryPasswordPresenter(private val interactor: AuthInteractorImpl) : MvpPresenter<RecoveryPasswordView>() {
    fun resetPassword(phone: String) {
        launch(UI) {
            // trim removes only leading and trailing whitespace, so " 123 " becomes "123".
            val result = interactor.resetPassword(phone.trim()).await()
            // Two showMessage extensions are imported: one from the extension package for the
            // resource id, and one from the errors package for the error.
            when (result) {
                is Result.Success -> viewState.showMessage(R.string.password_send)
                is Result.Failure -> viewState.showMessage(result.error)
            }
        }
    }

}
