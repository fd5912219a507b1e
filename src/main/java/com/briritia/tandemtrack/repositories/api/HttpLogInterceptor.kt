/*
 * Supplies optional OkHttp interceptors, and both factories here simply return null.
 */
package com.briritia.tandemtrack.repositories.api

import okhttp3.Interceptor

object HttpLogInterceptor {
    fun createStethoInterceptor(): Interceptor? {
        return null
    }

    fun create(): Interceptor? {
        return null
    }
}
