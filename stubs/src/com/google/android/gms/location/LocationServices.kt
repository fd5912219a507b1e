// Stand-in for Google Play services location (com.google.android.gms.location: LocationServices,
// FusedLocationProviderClient, FusedLocationProviderApi), written for this app. Fixes come from
// Android's LocationManager (GPS and network providers, where present), so whatever feeds the
// LocationManager (a device, or a test's simulated locations) feeds the app.
package com.google.android.gms.location

import android.content.Context
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient

object LocationServices {
    val API = Api("LocationServices.API")

    val FusedLocationApi = FusedLocationProviderApi()

    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context.applicationContext)
}

class FusedLocationProviderClient internal constructor(private val context: Context) {
    /** Delivers each fix to [callback] on [looper] (the main looper when null). */
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?) {
        val providers = LocationFeed.start(context, callback, request, looper ?: Looper.getMainLooper(),
            onFix = { callback.onLocationResult(LocationResult(listOf(it))) },
            onAvailability = { callback.onLocationAvailability(LocationAvailability(it)) })
        callback.onLocationAvailability(LocationAvailability(providers.isNotEmpty()))
    }

    fun removeLocationUpdates(callback: LocationCallback) = LocationFeed.stop(context, callback)
}

class FusedLocationProviderApi internal constructor() {
    /** Delivers each fix to [listener] on the calling thread's looper (the main looper without one). */
    fun requestLocationUpdates(client: GoogleApiClient, request: LocationRequest, listener: LocationListener) {
        check(client.isConnected) { "GoogleApiClient is not connected yet." }
        LocationFeed.start(client.context, listener, request, Looper.myLooper() ?: Looper.getMainLooper(),
            onFix = { listener.onLocationChanged(it) }, onAvailability = {})
    }

    fun removeLocationUpdates(client: GoogleApiClient, listener: LocationListener) {
        check(client.isConnected) { "GoogleApiClient is not connected yet." }
        LocationFeed.stop(client.context, listener)
    }
}

private object LocationFeed {
    /** The LocationManager listener behind each of the app's listeners and callbacks. */
    private val registered = mutableMapOf<Any, android.location.LocationListener>()

    /** Registers for GPS and network fixes under [key]; returns the enabled providers among them. */
    fun start(
        context: Context,
        key: Any,
        request: LocationRequest,
        looper: Looper,
        onFix: (android.location.Location) -> Unit,
        onAvailability: (Boolean) -> Unit
    ): List<String> {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { it in manager.allProviders }
        val listener = object : android.location.LocationListener {
            override fun onLocationChanged(location: android.location.Location) = onFix(location)
            override fun onProviderEnabled(provider: String) = onAvailability(true)
            override fun onProviderDisabled(provider: String) =
                onAvailability(providers.any { manager.isProviderEnabled(it) })
        }
        providers.forEach {
            manager.requestLocationUpdates(it, request.interval, request.smallestDisplacement, listener, looper)
        }
        registered[key] = listener
        return providers.filter { manager.isProviderEnabled(it) }
    }

    /** Stops the fixes registered under [key]; an unknown key is ignored. */
    fun stop(context: Context, key: Any) {
        val listener = registered.remove(key) ?: return
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(listener)
    }
}
