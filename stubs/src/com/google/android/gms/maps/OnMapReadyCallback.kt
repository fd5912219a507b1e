// Stand-in for Google Play services maps (com.google.android.gms.maps.OnMapReadyCallback), written
// for this app.
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
