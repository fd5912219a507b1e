// Stand-in for Google Play services maps (com.google.android.gms.maps.model.LatLng), written for
// this app: a point in degrees.
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)
