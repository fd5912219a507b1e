@file:JvmName("DecodePolylineKt")

package com.briritia.tandemtrack.utilits

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions

/**
 * A null string draws nothing. The decoded points are returned to the caller.
 */
fun GoogleMap.drawPolylines(points: String?, color: Int): MutableList<LatLng> {
    val list = DecodePolyline.decodePolyline(points)
    drawPolylines(list, color)
    return list
}

// A null point breaks the line: each run of non-null points becomes its own polyline
fun GoogleMap.drawPolylines(points: MutableList<LatLng>, color: Int) {
    var list = mutableListOf<LatLng>()
    // An empty list draws no polyline.
    if (points.isEmpty())
        return
    points.forEachIndexed { index, elem ->
        elem?.let { list.add(it) }
        // Flush the current run at a break or at the last element.
        if (elem == null || index == points.size - 1) {
            if (!list.isEmpty()) {
                addPolyline(
                    PolylineOptions()
                        .width(12f)
                        .color(color)
                        .geodesic(true)
                        .addAll(list)
                )
                list = mutableListOf()
            }
        }
    }
}
