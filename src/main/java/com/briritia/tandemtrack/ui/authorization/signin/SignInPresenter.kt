/*
 * Drives the sign-in screen. When it is created, it routes first-run users to the intro and users
 * who are already signed in to the menu. On request, it signs in through AuthInteractor. Every
 * result goes out through viewState rather than through a direct view reference.
 */
package com.briritia.tandemtrack.ui.authorization.signin

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.tandemtrack.business.auth.AuthInteractor
import com.github.kittinunf.result.Result
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import me.pelmetia.extension.errors.showMessage

@InjectViewState
class SignInPresenter(private val interactor: AuthInteractor) : MvpPresenter<SignInView>() {

    init {
        // The first-run check wins: when it passes, the signed-in check is never made.
        if (interactor.isFirstRunApp()) {
            viewState.onSuccessfulIntro()
        } else if (interactor.isUserSignedIn()) {
            viewState.onSuccessfulSignIn()
        }
    }

    fun signIn(phone: String, password: String) {
        // Runs on the UI dispatcher, so await suspends without blocking the main thread, and the
        // view is updated on that thread.
        launch(UI) {
            // Trims both values, so stray spaces around input do not reach the interactor.
            val result = interactor.signIn(phone.trim(), password.trim()).await()
            when (result) {
                is Result.Success -> {
                    viewState.onSuccessfulSignIn()
                }
                is Result.Failure -> {
                    // showMessage comes from an extension on the view state and receives the
                    // failure's error as it is.
                    viewState.showMessage(result.error)
                }
            }
        }
    }

    fun recoveryPassword() {
        viewState.openRecoveryPasswordScreen()
    }

    fun signUp() {
        viewState.openSignUpScreen()
    }
}
