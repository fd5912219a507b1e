// Stand-in for Google Play services location (com.google.android.gms.location: LocationCallback,
// LocationResult, LocationAvailability, LocationListener), written for this app.
package com.google.android.gms.location

import android.location.Location

open class LocationCallback {
    open fun onLocationResult(result: LocationResult?) {}

    open fun onLocationAvailability(availability: LocationAvailability?) {}
}

class LocationResult(val locations: List<Location>) {
    val lastLocation: Location? get() = locations.lastOrNull()
}

class LocationAvailability(val isLocationAvailable: Boolean)

fun interface LocationListener {
    fun onLocationChanged(location: Location)
}
