// Stand-in for Google Play services maps (com.google.android.gms.maps.model.PolylineOptions and
// Polyline), written for this app: a line through points, drawn by the MapView stand-in.
package com.google.android.gms.maps.model

import android.graphics.Color

class PolylineOptions {
    val points = mutableListOf<LatLng>()
    var width = 10f
        private set
    var color = Color.BLACK
        private set
    var isGeodesic = false
        private set

    fun width(width: Float): PolylineOptions = apply { this.width = width }

    fun color(color: Int): PolylineOptions = apply { this.color = color }

    fun geodesic(geodesic: Boolean): PolylineOptions = apply { isGeodesic = geodesic }

    fun addAll(points: Iterable<LatLng>): PolylineOptions = apply { this.points.addAll(points) }
}

class Polyline internal constructor(val points: List<LatLng>, val width: Float, val color: Int, val isGeodesic: Boolean)
