/*
 * Exposes account operations as plain return values instead of Retrofit Calls, taking raw phone
 * and password strings.
 */
package com.briritia.tandemtrack.data.repositories.api.auth

import com.briritia.tandemtrack.data.models.Agreement

interface AuthApiRepository {
    fun signIn(phone: String, password: String): TokenResponse
    fun signUp(phone: String): Boolean
    fun resetPassword(phone: String): Boolean
    fun getAgreement(): Agreement
}
