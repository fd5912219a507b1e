/*
 * Declares the Retrofit endpoints for driver account actions: sign-in, sign-up, requesting a
 * password reset and fetching the agreement. Each method returns an unexecuted Call, which
 * AuthApiRepositoryImpl unwraps into a plain result.
 */
package com.briritia.tandemtrack.data.repositories.api.auth

import com.briritia.tandemtrack.data.models.Agreement
import com.briritia.tandemtrack.data.repositories.api.auth.requests.SignInRequest
import com.briritia.tandemtrack.data.repositories.api.auth.requests.SignUpRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AccountApi {
    @POST("account/driver/sign/in")
    fun signIn(@Body body: SignInRequest): Call<TokenResponse>

    @POST("account/driver/sign/up")
    fun signUp(@Body body: SignUpRequest): Call<ResponseBody>

    /**
     * This takes a SignUpRequest, so the reset body carries only the phone.
     */
    @POST("account/driver/forgot/send")
    fun resetPassword(@Body body: SignUpRequest): Call<ResponseBody>

    @GET("account/driver/agreement")
    fun getAgreement(): Call<Agreement>
}
