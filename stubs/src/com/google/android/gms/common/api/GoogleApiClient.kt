// Stand-in for Google Play services (com.google.android.gms.common.api.GoogleApiClient), written for
// this app: connect() marks the client connected and calls onConnected(null) on the main looper;
// disconnect() marks it disconnected, also before a pending connect has called back.
// Nothing here can fail to connect, so the failure listeners are kept but never called.
package com.google.android.gms.common.api

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.ConnectionResult

class GoogleApiClient private constructor(
    internal val context: Context,
    private val callbacks: List<ConnectionCallbacks>,
    private val failureListeners: List<OnConnectionFailedListener>,
    val apis: List<Api>
) {
    interface ConnectionCallbacks {
        fun onConnected(connectionHint: Bundle?)
        fun onConnectionSuspended(cause: Int)
    }

    interface OnConnectionFailedListener {
        fun onConnectionFailed(result: ConnectionResult)
    }

    var isConnected = false
        private set
    private var connecting = false

    fun connect() {
        connecting = true
        Handler(Looper.getMainLooper()).post {
            if (isConnected || !connecting) return@post
            isConnected = true
            callbacks.forEach { it.onConnected(null) }
        }
    }

    fun disconnect() {
        connecting = false
        isConnected = false
    }

    class Builder(context: Context) {
        private val context = context.applicationContext ?: context
        private val callbacks = mutableListOf<ConnectionCallbacks>()
        private val failureListeners = mutableListOf<OnConnectionFailedListener>()
        private val apis = mutableListOf<Api>()

        fun addConnectionCallbacks(listener: ConnectionCallbacks): Builder = apply { callbacks += listener }

        fun addOnConnectionFailedListener(listener: OnConnectionFailedListener): Builder =
            apply { failureListeners += listener }

        fun addApi(api: Api): Builder = apply { apis += api }

        fun build(): GoogleApiClient {
            check(apis.isNotEmpty()) { "must call addApi() to add at least one API" }
            return GoogleApiClient(context, callbacks.toList(), failureListeners.toList(), apis.toList())
        }
    }
}
