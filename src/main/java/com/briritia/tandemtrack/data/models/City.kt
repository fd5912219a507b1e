/*
 * Serializable city record with coordinates that converts to a map LatLng.
 */
package com.briritia.tandemtrack.data.models

import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

class City : Serializable {
    var id: Long = 0
    var name: String? = null
    var count: Int? = null
    var countryName: String? = null
    var lat: Double = 0.0
    var lng: Double = 0.0
    fun toLatLng(): LatLng {
        return LatLng(lat, lng)
    }

    /**
     * A null name prints as the text null.
     */
    override fun toString(): String {
        return name.toString()
    }
}
