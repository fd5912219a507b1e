/*
 * Contract for agreement loading, sign-up, sign-in and password reset. These four calls return a
 * Deferred Result holding either a value or an Exception. The two status checks answer
 * synchronously.
 */
package com.briritia.tandemtrack.business.auth

import com.briritia.tandemtrack.data.models.Agreement
import com.github.kittinunf.result.Result
import kotlinx.coroutines.experimental.Deferred

interface AuthInteractor {
    fun isFirstRunApp(): Boolean
    fun isUserSignedIn() : Boolean
    fun getAgreement(): Deferred<Result<Agreement, Exception>>
    fun signUp(isAgreement: Boolean, phone: String): Deferred<Result<Unit, Exception>>
    fun signIn(phone: String, password: String): Deferred<Result<Unit, Exception>>
    fun resetPassword(phone: String): Deferred<Result<Unit, Exception>>
}
