/*
 * Sign-in request body carrying the phone and password sent to AccountApi.
 */
package com.briritia.tandemtrack.data.repositories.api.auth.requests

class SignInRequest(val phone: String, val password: String)
