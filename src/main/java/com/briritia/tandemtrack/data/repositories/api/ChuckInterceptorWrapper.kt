package com.briritia.tandemtrack.data.repositories.api

import android.content.Context
import com.briritia.tandemtrack.dagger.components.Components
import com.readystatesoftware.chuck.ChuckInterceptor

import javax.inject.Inject

import okhttp3.Interceptor

class ChuckInterceptorWrapper {

    /**
     * Injected here because Retrofit.kt creates the wrapper with the constructor, not through the
     * graph.
     */
    init {
        Components.appComponent.inject(this)
    }

    @Inject
    lateinit var context: Context

    fun createInterceptor(): Interceptor = ChuckInterceptor(context)
}
