// Stand-in for Google Play services maps (com.google.android.gms.maps.CameraUpdate and
// CameraUpdateFactory), written for this app: what the camera should show, applied by the MapView
// stand-in when it draws.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

sealed class CameraUpdate {
    data class LatLngZoom(val latLng: LatLng, val zoom: Float) : CameraUpdate()
    data class Bounds(val bounds: LatLngBounds, val padding: Int) : CameraUpdate()
}

object CameraUpdateFactory {
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdate.LatLngZoom(latLng, zoom)

    fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate = CameraUpdate.Bounds(bounds, padding)
}
