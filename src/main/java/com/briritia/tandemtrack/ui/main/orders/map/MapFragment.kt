/*
 * Shows cities as markers on a Google map, each with its order count drawn on the icon, and
 * follows the device location. Once coarse location permission is granted, it turns on the map's
 * location layer, sends every location update to the presenter and starts TrackerService. The
 * presenter calls back through the view methods. showCities clears the map, adds one marker per
 * city through addMarker, then moves the camera to fit the points. The embedded map view gets each
 * fragment lifecycle call from the matching override, starting with onCreate in onViewCreated. The
 * location callback registered there is removed in onDestroyView.
 */
package com.briritia.tandemtrack.ui.main.orders.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.business.map.MapInteractorImpl
import com.briritia.tandemtrack.data.models.City
import com.briritia.tandemtrack.tracker.TrackerService
import com.briritia.tandemtrack.ui.main.filters.FiltersActivity
import com.briritia.tandemtrack.ui.main.menu.ItemMenu
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import com.briritia.tandemtrack.ui.main.orders.freespace.FreeSpaceActivity
import com.briritia.tandemtrack.ui.main.orders.orders.OrdersActivity
import com.briritia.tandemtrack.ui.main.profile.ProfileActivity
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.fragment_map.*

import me.pelmetia.extension.dp
import me.pelmetia.extension.onClick

import org.jetbrains.anko.alert
import org.jetbrains.anko.support.v4.startActivity

class MapFragment : MvpAppCompatFragment(), MapView {

    /**
     * Moxy fills this through MapFragment$$PresentersBinder, which gets the instance from
     * providePresenter below.
     */
    @InjectPresenter
    lateinit var presenter: MapPresenter

    // Set once location updates are asked for, so onDestroyView can remove them.
    private var locationCallback: LocationCallback? = null

    @ProvidePresenter
    fun providePresenter(): MapPresenter {
        return MapPresenter(MapInteractorImpl())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_map, container, false)
    }

    /**
     * Draws on the bitmap that is passed in, so that bitmap must be mutable. The text is centred
     * horizontally, and its baseline sits one sixth of the text height above the middle. For
     * example, text bounds 36 px high on a 100 px tall bitmap put the baseline at y = 44.
     */
    private fun drawCounterOnBitmapMarker(bitmap: Bitmap, count: Int): Bitmap {
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = resources.getColor(R.color.colorPrimaryDark)
        paint.textSize = 18f.dp
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        val bounds = Rect()
        paint.textAlign = Paint.Align.CENTER
        paint.getTextBounds(count.toString(), 0, count.toString().length, bounds)
        val x = canvas.width / 2f
        val y = canvas.height / 2f - bounds.height() / 6f
        canvas.drawText(count.toString(), x, y, paint)
        return bitmap
    }


    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The map view needs onCreate before getMapAsync or any other lifecycle call reaches it.
        mapView?.onCreate(savedInstanceState)

        mapView.setPadding(0,0,0,-20)

        btnMenu.onClick {
            // Only a MenuActivity host reacts; under any other activity the click does nothing.
            if (activity is MenuActivity)
                (activity as MenuActivity).openDrawer()
        }

        btnMyOrders.onClick {
            if (activity is MenuActivity)
                (activity as MenuActivity).openScreen(ItemMenu.MY_ORDERS)
        }

        btnFilter.onClick {
            startActivity<FiltersActivity>()
        }

        btnFreeSpace.onClick {
            startActivity<FreeSpaceActivity>()
        }

        // The fused location client is built from the application context, both here and when
        // updates are removed in onDestroyView.
        val appContext = activity!!.applicationContext

        // Only the granted case is handled. If permission is refused, the map gets no location
        // layer, no updates are requested and the tracker service is not started.
        RxPermissions(activity!!)
            .request(Manifest.permission.ACCESS_COARSE_LOCATION)
            .subscribe {
                if (it) {
                    // Inside this lambda, it is the GoogleMap, which shadows the permission flag.
                    mapView.getMapAsync {
                        it.isMyLocationEnabled = true
                        val locationRequest = LocationRequest()
                        // setInterval returns the request itself. A fastest interval of 0 takes
                        // updates as soon as any source has them, with no lower limit.
                        locationRequest.setInterval(500).fastestInterval = 0
                        locationRequest.maxWaitTime = 0
                        locationRequest.smallestDisplacement = 0f
                        locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                        val fusedLocationClient =
                            LocationServices.getFusedLocationProviderClient(appContext)
                        // The callback is saved through also, so that onDestroyView can unregister
                        // the same object. Updates arrive on the looper of the thread running this
                        // map callback.
                        fusedLocationClient.requestLocationUpdates(locationRequest,
                            object : LocationCallback() {
                                override fun onLocationResult(result: LocationResult?) {
                                    // A null result or a null last location is skipped, so the
                                    // presenter only ever gets real coordinates.
                                    result?.let {
                                        it.lastLocation?.let {
                                            presenter.setCurrentLocation(LatLng(it.latitude, it.longitude))
                                        }
                                    }
                                }

                                override fun onLocationAvailability(availability: LocationAvailability?) {

                                }
                            }.also { locationCallback = it }, Looper.myLooper()
                        )
                    }

                    // The service starts right after the map is requested and does not wait for
                    // the map to be ready.
                    TrackerService.startService(activity!!)
                }
            }

    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        // Here the map view is paused before super, the reverse of onResume.
        mapView?.onPause()
        super.onPause()
    }

    // The map view is gone after this, so it is destroyed here, with the location updates that
    // onViewCreated asked for.
    override fun onDestroyView() {
        // If permission was never granted, the callback is still null and there is nothing to
        // remove.
        locationCallback?.let { LocationServices.getFusedLocationProviderClient(activity!!.applicationContext).removeLocationUpdates(it) }
        mapView?.onDestroy()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * Each call decodes and copies a fresh mutable bitmap, because drawCounterOnBitmapMarker draws
     * onto the bitmap it receives. A null count is drawn as 0.
     */
    override fun addMarker(point: City) {
        mapView.getMapAsync { map ->
            val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_label_orders)
                .copy(Bitmap.Config.ARGB_8888, true)
            val icon = BitmapDescriptorFactory.fromBitmap(drawCounterOnBitmapMarker(bitmap, point.count ?: 0))
            val marker = map.addMarker(MarkerOptions().position(point.toLatLng()).icon(icon))
            // The city id is kept as an Int tag and read back in the click listener to open that
            // city's orders.
            marker.tag = point.id.toInt()
            // Each marker replaces the map-wide click listener, but every version reads the id
            // from the clicked marker. Returning false keeps the map's default marker-click
            // behaviour.
            map.setOnMarkerClickListener  {
                startActivity(
                    Intent(context, OrdersActivity::class.java).putExtra("id", it.tag as Int)
                        .putExtra("cityName", presenter.getCityNameById(it.tag as Int))
                )
                false
            }
        }
    }

    override fun showCities(currentLocation: LatLng?, list: List<City>) {
        mapView.getMapAsync {
            it.clear()
        }
        // With no cities and no location, the map is only cleared and the camera stays where it
        // was.
        if (list.isEmpty() && currentLocation == null) return
        val builder = LatLngBounds.Builder()

        var count = 0

        // latLng is the focus for the single-point case: the current location if given, otherwise
        // the first city.
        var latLng: LatLng? = null
        currentLocation?.let {
            latLng = it
            builder.include(it)
            count++
        }
        if (list.count() > 0) {
            list.forEach {
                if (latLng == null) latLng = LatLng(it.lat, it.lng)
                addMarker(it)
                builder.include(LatLng(it.lat, it.lng))
            }
            count = count+list.count()
        }
        mapView.getMapAsync {
            // Examples: one city and no location gives count 1, so zoom 8 on that city. Location
            // plus two cities gives count 3, so the camera fits all three with 96 dp padding.
            // Location alone also gives count 1.
            if (count == 1 && latLng != null)
                it.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng!!, 8f))
            else
                it.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 96.dp))
        }
    }

    /**
     * Only the two buttons set the presenter flag. The positive button also opens ProfileActivity.
     */
    override fun showVerificationDialog() {
        activity!!.alert(resources.getString(R.string.verification_alert)) {
            positiveButton("Ок") {
                presenter.showVerificationDialog = true
                startActivity<ProfileActivity>()
            }
            negativeButton("Отмена") {
                presenter.showVerificationDialog = true
            }
        }.show()
    }
}
