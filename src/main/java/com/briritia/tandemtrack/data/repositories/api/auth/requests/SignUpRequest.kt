/*
 * Request body holding only a phone, shared by sign-up and password reset.
 */
package com.briritia.tandemtrack.data.repositories.api.auth.requests

class SignUpRequest(val phone: String)
