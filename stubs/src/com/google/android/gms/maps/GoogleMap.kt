// Stand-in for Google Play services maps (com.google.android.gms.maps.GoogleMap), written for this
// app: keeps the markers, polylines, camera and click listener in memory and has its MapView redraw
// them. markers, polylines, lastCameraUpdate and clickMarker() let a run inspect and drive it.
package com.google.android.gms.maps

import android.Manifest
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

class GoogleMap internal constructor(private val view: MapView) {

    fun interface OnMarkerClickListener {
        /** Returns true when the click is consumed. */
        fun onMarkerClick(marker: Marker): Boolean
    }

    private val markerList = mutableListOf<Marker>()
    private val polylineList = mutableListOf<Polyline>()
    private var markerClickListener: OnMarkerClickListener? = null

    val markers: List<Marker> get() = markerList.toList()
    val polylines: List<Polyline> get() = polylineList.toList()
    var lastCameraUpdate: CameraUpdate? = null
        private set

    /** The my-location layer; turning it on needs a location permission, as on a device. */
    var isMyLocationEnabled: Boolean = false
        set(value) {
            if (value && listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .none { ContextCompat.checkSelfPermission(view.context, it) == PackageManager.PERMISSION_GRANTED }
            ) throw SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION")
            field = value
        }

    fun addMarker(options: MarkerOptions): Marker {
        val position = requireNotNull(options.position) { "no position in MarkerOptions" }
        return Marker(position, options.icon).also {
            markerList += it
            view.postInvalidate()
        }
    }

    fun addPolyline(options: PolylineOptions): Polyline =
        Polyline(options.points.toList(), options.width, options.color, options.isGeodesic).also {
            polylineList += it
            view.postInvalidate()
        }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    /** Removes every marker and polyline; the camera stays. */
    fun clear() {
        markerList.clear()
        polylineList.clear()
        view.postInvalidate()
    }

    /** Moves the camera at once (there is no animation to run). */
    fun animateCamera(update: CameraUpdate) {
        lastCameraUpdate = update
        view.postInvalidate()
    }

    /** Clicks [marker] as a tap on it would: the listener's answer, false without one. */
    fun clickMarker(marker: Marker): Boolean = markerClickListener?.onMarkerClick(marker) ?: false
}
