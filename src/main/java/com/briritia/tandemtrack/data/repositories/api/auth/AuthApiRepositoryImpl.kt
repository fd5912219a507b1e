/*
 * Implements AuthApiRepository by wrapping the raw strings in request objects, invoking AccountApi
 * and unwrapping each Call with bodyOrError or isSuccessfulOrError. signIn and getAgreement yield
 * response bodies, while signUp and resetPassword yield a Boolean.
 */
package com.briritia.tandemtrack.data.repositories.api.auth

import com.briritia.tandemtrack.data.models.Agreement
import com.briritia.tandemtrack.data.repositories.api.Retrofit
import com.briritia.tandemtrack.data.repositories.api.auth.requests.SignInRequest
import com.briritia.tandemtrack.data.repositories.api.auth.requests.SignUpRequest
import me.pelmetia.extension.bodyOrError
import me.pelmetia.extension.isSuccessfulOrError

class AuthApiRepositoryImpl : AuthApiRepository {

    /**
     * This is built with Retrofit.build, while the other repositories here use buildWithToken.
     * Because it is a var, it can be replaced after construction.
     */
    var accountApi: AccountApi = Retrofit.build(AccountApi::class.java)

    override fun signIn(phone: String, password: String) =
            accountApi.signIn(SignInRequest(phone, password)).bodyOrError()

    override fun signUp(phone: String) =
            accountApi.signUp(SignUpRequest(phone)).isSuccessfulOrError()

    override fun resetPassword(phone: String) =
            accountApi.resetPassword(SignUpRequest(phone)).isSuccessfulOrError()

    override fun getAgreement(): Agreement =
            accountApi.getAgreement().bodyOrError()

}
