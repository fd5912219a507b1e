// Stand-in for Google Play services maps (com.google.android.gms.maps.model.BitmapDescriptor and
// BitmapDescriptorFactory), written for this app: a marker image, drawn by the MapView stand-in.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

class BitmapDescriptor internal constructor(val bitmap: Bitmap)

object BitmapDescriptorFactory {
    fun fromBitmap(image: Bitmap): BitmapDescriptor = BitmapDescriptor(image)
}
