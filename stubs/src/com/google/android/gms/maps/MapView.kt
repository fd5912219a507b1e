// Stand-in for Google Play services maps (com.google.android.gms.maps.MapView), written for this
// app: a view holding one GoogleMap, handed to getMapAsync callbacks on the main thread, that draws
// the map's polylines and markers in Web Mercator at the map's camera (no tiles), and clicks the
// marker under a tap.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val map = GoogleMap(this)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        setWillNotDraw(false)
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE6))
    }

    // Lifecycle calls the app forwards; this renderer holds no resources that need them.
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}
    fun onLowMemory() {}

    // Calls back once the view is on screen; a map that has left the screen calls back no more.
    fun getMapAsync(callback: OnMapReadyCallback) {
        post { if (isAttachedToWindow) callback.onMapReady(map) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val camera = camera() ?: return
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        for (line in map.polylines) {
            paint.color = line.color
            paint.strokeWidth = line.width
            line.points.map { toScreen(it, camera) }.zipWithNext { a, b -> canvas.drawLine(a.x, a.y, b.x, b.y, paint) }
        }
        paint.style = Paint.Style.FILL
        for (marker in map.markers) {
            val bounds = markerBounds(marker, camera)
            val bitmap = marker.icon?.bitmap
            if (bitmap != null) canvas.drawBitmap(bitmap, null, bounds, paint)
            else {
                paint.color = Color.RED
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, paint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) return true
        if (event.action != MotionEvent.ACTION_UP) return super.onTouchEvent(event)
        val camera = camera() ?: return true
        map.markers.lastOrNull { markerBounds(it, camera).contains(event.x, event.y) }?.let { map.clickMarker(it) }
        return true
    }

    /** Screen center in world pixels, and world size in pixels, for the map's last camera update. */
    private class Camera(val centerX: Double, val centerY: Double, val worldSize: Double)

    private fun camera(): Camera? {
        if (width == 0 || height == 0) return null
        val tile = 256.0 * resources.displayMetrics.density
        return when (val update = map.lastCameraUpdate) {
            null -> Camera(0.5 * tile, 0.5 * tile, tile)
            is CameraUpdate.LatLngZoom -> {
                val world = tile * 2.0.pow(update.zoom.toDouble())
                Camera(worldX(update.latLng) * world, worldY(update.latLng) * world, world)
            }
            is CameraUpdate.Bounds -> {
                val sw = update.bounds.southwest
                val ne = update.bounds.northeast
                val spanX = (worldX(ne) - worldX(sw)).coerceAtLeast(1e-9)
                val spanY = (worldY(sw) - worldY(ne)).coerceAtLeast(1e-9)
                val room = min((width - 2.0 * update.padding) / spanX, (height - 2.0 * update.padding) / spanY)
                val zoom = log2(room.coerceAtLeast(1.0) / tile).coerceIn(0.0, 21.0)
                val world = tile * 2.0.pow(zoom)
                Camera((worldX(sw) + worldX(ne)) / 2 * world, (worldY(sw) + worldY(ne)) / 2 * world, world)
            }
        }
    }

    private fun toScreen(point: LatLng, camera: Camera) = PointF(
        (worldX(point) * camera.worldSize - camera.centerX + width / 2.0).toFloat(),
        (worldY(point) * camera.worldSize - camera.centerY + height / 2.0).toFloat()
    )

    /** The icon's box, anchored at its bottom center like a pin; 24dp circle without an icon. */
    private fun markerBounds(marker: Marker, camera: Camera): RectF {
        val at = toScreen(marker.position, camera)
        val bitmap = marker.icon?.bitmap
        val w = bitmap?.width?.toFloat() ?: (24 * resources.displayMetrics.density)
        val h = bitmap?.height?.toFloat() ?: w
        return RectF(at.x - w / 2, at.y - h, at.x + w / 2, at.y)
    }

    private companion object {
        /** Web Mercator, as fractions (0..1) of the world's width and height. */
        fun worldX(point: LatLng) = (point.longitude + 180.0) / 360.0

        fun worldY(point: LatLng): Double {
            val s = sin(Math.toRadians(point.latitude.coerceIn(-85.0511, 85.0511)))
            return 0.5 - ln((1 + s) / (1 - s)) / (4 * PI)
        }
    }
}
