// Stand-in for Google Play services maps (com.google.android.gms.maps.model.MarkerOptions and
// Marker), written for this app: a marker's position and icon, plus the app's tag.
package com.google.android.gms.maps.model

class MarkerOptions {
    var position: LatLng? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng): MarkerOptions = apply { position = latLng }

    fun icon(descriptor: BitmapDescriptor?): MarkerOptions = apply { icon = descriptor }
}

class Marker internal constructor(val position: LatLng, val icon: BitmapDescriptor?) {
    var tag: Any? = null
}
