/*
 * Carries one non-null token string, fixed at construction.
 */
package com.briritia.tandemtrack.data.repositories.api.auth

class TokenResponse(
        val token: String
)
