/*
 * Keeps the agreement checkbox state and, on signUp, sends it with the phone to the AuthInteractor
 * inside a coroutine on the UI dispatcher. Success goes to onSuccessfulSignUp and failure goes to
 * an error message on the view.
 */
package com.briritia.tandemtrack.ui.authorization.signup

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.tandemtrack.business.auth.AuthInteractor
import com.github.kittinunf.result.Result

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch

import me.pelmetia.extension.errors.showMessage

@InjectViewState
class SignUpPresenter(private val interactor: AuthInteractor) : MvpPresenter<SignUpView>() {

    /**
     * False until the checkbox reports otherwise.
     */
    private var isAgreement = false

    fun signUp(phone: String) {
        launch(UI) {
            val signUpResult = interactor.signUp(isAgreement, phone).await()

            when (signUpResult) {
                is Result.Success -> {
                    viewState.onSuccessfulSignUp(phone)
                }
                is Result.Failure -> {
                    viewState.showMessage(signUpResult.error)
                }
            }
        }
    }

    fun changeAgreementCheckBox(isAgreement: Boolean) {
        this.isAgreement = isAgreement
    }
}
