/*
 * Coordinates sign-in, sign-up, password reset and agreement loading against the auth API, and
 * keeps the session token in preferences. Each network operation starts a coroutine on CommonPool
 * and wraps its body in Result.of, so validation and API errors come back as a failed Result
 * inside the Deferred instead of being thrown. Phone input is reduced to digits and checked before
 * any API call. Only sign-in changes local state: it saves the returned token and then subscribes
 * to notifications.
 */
package com.briritia.tandemtrack.business.auth

import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.models.Agreement
import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository
import com.briritia.tandemtrack.data.repositories.api.auth.AuthApiRepository
import com.briritia.tandemtrack.data.repositories.api.notifications.NotificationApiRepository
import com.github.kittinunf.result.Result
import me.pelmetia.extension.errors.ErrorCause
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async
import java.util.regex.Pattern
import javax.inject.Inject

class AuthInteractorImpl : AuthInteractor {

    @Inject
    lateinit var accountApiRepository: AuthApiRepository
    @Inject
    lateinit var notificationApiRepository: NotificationApiRepository
    @Inject
    lateinit var prefsRep: PreferencesRepository

    init {
        // Injection runs in the constructor, so the lateinit repositories are set before any
        // method reads them.
        Components.appComponent.inject(this)
    }

    override fun isFirstRunApp(): Boolean {
        return prefsRep.isFirstRun()
    }

    override fun isUserSignedIn(): Boolean {
        // A missing token and an empty token both count as signed out.
        return prefsRep.token?.isNotEmpty() ?: false
    }

    override fun resetPassword(phone: String): Deferred<Result<Unit, Exception>> = async(CommonPool) {
        Result.of<Unit, Exception> {
            val processedPhone = phone.processNumberPhone()
            processedPhone.validateInputDataAccount()
            accountApiRepository.resetPassword(processedPhone)
        }
    }

    override fun signIn(phone: String, password: String): Deferred<Result<Unit, Exception>> = async(CommonPool) {
        Result.of<Unit, Exception> {
            val processedPhone = phone.processNumberPhone()
            processedPhone.validateInputDataAccount(password)

            // The token is saved before subscribing, so if subscribe throws, the token stays
            // stored while the Result reports failure.
            accountApiRepository.signIn(processedPhone, password).run {
                prefsRep.saveToken(token)
                notificationApiRepository.subscribe()
            }
        }
    }

    override fun signUp(
            isAgreement: Boolean,
            phone: String
    ): Deferred<Result<Unit, Exception>> = async(CommonPool) {

        Result.of<Unit, Exception> {
            // The agreement is checked first, so a refusal never reaches phone validation or the
            // network.
            if (isAgreement.not()) throw ErrorCause("Необходимо принять пользовательское соглашение")
            val processedPhone = phone.processNumberPhone()
            processedPhone.validateInputDataAccount()
            accountApiRepository.signUp(processedPhone)
        }
    }

    override fun getAgreement(): Deferred<Result<Agreement, Exception>> = async(CommonPool) {
        Result.of {
            accountApiRepository.getAgreement()
        }
    }

    // Keeps only the digits of the phone number
    private fun String.processNumberPhone() =  replace("[^0-9]".toRegex(), "")

    // The password is only checked when one is given
    private fun String.validateInputDataAccount(password: String? = null) {
        // The phone must have at least 11 digits after stripping: "+7 (900) 123-45-67" becomes
        // 79001234567 and passes, while a ten-digit number fails.
        if (isEmpty() || length < 11) throw ErrorCause(R.string.empty_phone_error)
        if (password?.length ?: MIN_PASSWORD_LENGTH < MIN_PASSWORD_LENGTH) throw ErrorCause(R.string.wrong_password_length_error)
    }

    companion object {
        val VALID_EMAIL_ADDRESS_REGEX = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE)
        const val MIN_PASSWORD_LENGTH = 6
    }
}
