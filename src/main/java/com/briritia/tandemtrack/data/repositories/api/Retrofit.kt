/*
 * Builds Retrofit service proxies whose Gson reads dates through DateDeserializer and whose OkHttp
 * client runs HeaderInterceptor with or without the token. Each call creates a new Gson, client
 * and Retrofit instance, so separately built services share no client.
 */
package com.briritia.tandemtrack.data.repositories.api

import com.briritia.tandemtrack.BuildConfig
import com.briritia.tandemtrack.repositories.api.HttpLogInterceptor
import com.google.gson.GsonBuilder

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.converter.gson.GsonConverterFactory

object Retrofit {

    fun <T> build(service: Class<T>, token: Boolean = false): T {
        return build(token).create(service)
    }

    fun <T> buildWithToken(service: Class<T>): T {
        return build(service, true)
    }

    private fun build(withToken: Boolean): retrofit2.Retrofit {

        val gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateDeserializer())
            .create()

        return retrofit2.Retrofit.Builder()
            .baseUrl(System.getProperty("api.url") ?: BuildConfig.API_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(createHttpClient(withToken))
            .build()

    }

    private fun createHttpClient(withToken: Boolean): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor(withToken))

        // Both logging factories may return null, and then nothing is added.
        HttpLogInterceptor.createStethoInterceptor()?.let {
            builder.addNetworkInterceptor(it)
        }

        HttpLogInterceptor.create()?.let {
            builder.addInterceptor(it)
        }

        builder.addInterceptor(ChuckInterceptorWrapper().createInterceptor())

        return builder.build()
    }

}
