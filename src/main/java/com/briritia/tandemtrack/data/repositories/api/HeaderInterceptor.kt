/*
 * Adds the Access-Token header when withToken is set, plus an Accept-Language header. A missing
 * token or a 401 response clears all stored preferences and throws ERROR_UNAUTHORIZED, so the call
 * fails instead of returning. The preferences field is injected from the app component in the
 * constructor.
 */
package com.briritia.tandemtrack.data.repositories.api

import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository

import java.util.Locale

import javax.inject.Inject

import me.pelmetia.extension.errors.ErrorCause

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(var withToken: Boolean) : Interceptor {

    init {
        Components.appComponent.inject(this)
    }

    @Inject
    lateinit var preferences: PreferencesRepository

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        if (withToken) {
            val token = preferences.token
            // Throws before the request is sent, so no call goes out without the token.
            if (token == null)
                unauthorized()
            else
                request.addHeader("Access-Token", token)
        }

        // Locale strings use underscores, so en_US becomes en-US for the header.
        val locale = Locale.getDefault().toString().replace("_", "-")

        request.addHeader("Accept-Language", locale)

        val response = chain.proceed(request.build())
        if (response.code() == 401) unauthorized()
        return response
    }

    private fun unauthorized(): Nothing {
        preferences.clear()
        throw ErrorCause("ERROR_UNAUTHORIZED")
    }
}
