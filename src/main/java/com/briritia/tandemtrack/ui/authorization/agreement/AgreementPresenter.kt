/*
 * Loads the agreement through the auth interactor and passes its text to the view state, or passes
 * the error on as a message. The request runs in a coroutine on the UI dispatcher, so await
 * suspends without blocking the main thread, and the view state calls run on that thread.
 */
package com.briritia.tandemtrack.ui.authorization.agreement

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.tandemtrack.business.auth.AuthInteractorImpl
import com.github.kittinunf.result.Result
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import me.pelmetia.extension.errors.showMessage

@InjectViewState
class AgreementPresenter(private val interactor: AuthInteractorImpl) : MvpPresenter<AgreementView>() {

    fun getAgreement() {
        launch(UI) {
            val result = interactor.getAgreement().await()
            // Result has two branches here: Success carries the agreement object, whose text is
            // shown, and Failure carries the error.
            when (result) {
                is Result.Success -> {
                    viewState.showAgreement(result.value.text)
                }
                is Result.Failure -> {
                    // Errors go through the showMessage extension from the errors package, not
                    // through an AgreementView method.
                    viewState.showMessage(result.error)
                }
            }
        }
    }
}
