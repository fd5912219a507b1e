/*
 * Runs a started foreground service that asks Google Play services for fused location updates and
 * sends each fix to the profile API while a login token is stored. onCreate connects the
 * GoogleApiClient and injects the repositories; the connection callback arrives later, so the
 * injected fields are set before onConnected registers the listener that reads them.
 * onStartCommand registers a broadcast receiver and posts an ongoing notification whose tap fires
 * that broadcast, which opens MenuActivity. onDestroy undoes the receiver, the location updates,
 * the client connection and the foreground state.
 */
package com.briritia.tandemtrack.tracker

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.annotation.RequiresApi
import android.support.v4.app.NotificationCompat
import android.util.Log

import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository
import com.briritia.tandemtrack.data.repositories.api.profile.ProfileApiRepository
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import com.github.kittinunf.result.Result
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng

import javax.inject.Inject

import kotlinx.coroutines.experimental.async

class TrackerService : Service(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

    companion object {

        private const val RECEIVER_OPEN_SCREEN = "RECEIVER_OPEN_SCREEN"

        private const val NOTIFICATION_ID = 647

        /**
         * Each call reaches onStartCommand again, which re-registers the receiver inside a try and
         * re-posts the notification under the same id.
         */
        fun startService(context: Context) {
            val myService = Intent(context, TrackerService::class.java)
            myService.putExtras(Bundle())
            myService.action = "action"
            context.startService(myService)
        }

        /**
         * Stopping leads to onDestroy, which removes the location updates and the receiver.
         */
        fun stopService(context: Context) {
            context.stopService(Intent(context, TrackerService::class.java))
        }
    }

    @Inject
    lateinit var preferencesRepository: PreferencesRepository
    @Inject
    lateinit var repository: ProfileApiRepository

    private lateinit var googleApiClient: GoogleApiClient
    // Set once onConnected asks for updates, so onDestroy can remove them.
    private var locationListener: LocationListener? = null


    fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

    /**
     * Both intervals are 600,000 ms (10 × 60,000 and 10 × 60 × 1000), so fixes arrive no more
     * often than every ten minutes, even when other apps ask for faster updates.
     */
    private fun createLocationRequest(): LocationRequest {
        return LocationRequest().apply {
            interval = 10 * 60_000L
            fastestInterval = 10 * 60 * 1000L
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }
    }

    override fun onCreate() {
        super.onCreate()

        googleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
        googleApiClient.connect()
        Components.appComponent.inject(this)
    }

    @SuppressLint("MissingPermission")
    override fun onConnected(connectionHint: Bundle?) {
        val locationRequest = createLocationRequest()
        LocationServices.FusedLocationApi.requestLocationUpdates(
            googleApiClient, locationRequest, object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    // Fixes that arrive while the token is null or empty are dropped, not queued
                    // for later.
                    if (preferencesRepository.token.isNullOrEmpty().not()) {
                        // The send runs off the main thread, and Result.of catches any Exception
                        // from sendLocation, so a failed upload is only printed and never retried.
                        async {
                            val callResult = Result.of<_, Exception> { repository.sendLocation(location.toLatLng()) }
                            when (callResult){
                                is Result.Failure -> callResult.error.printStackTrace()
                                is Result.Success -> println("Location sending = ${callResult.value}")
                            }
                        }
                    }
                }
            }.also { locationListener = it }
        )
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onConnectionFailed(result: ConnectionResult) {
        Log.e(TrackerService::class.java.simpleName, result.errorMessage)
    }

    override fun onConnectionSuspended(cause: Int) {

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // Any exception from registering is swallowed, so the notification is still posted.
            registerReceiver(serviceReceiver, IntentFilter(RECEIVER_OPEN_SCREEN))
        } catch (e: Exception) {
        }

        val title = getString(R.string.app_name)

        // The fixed request code 4 with FLAG_UPDATE_CURRENT makes repeated starts reuse one
        // PendingIntent, and its action matches the filter registered just above.
        val pendingIntent = PendingIntent.getBroadcast(
            this, 4
            , Intent(RECEIVER_OPEN_SCREEN), PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notification = NotificationCompat.Builder(this)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setColor(resources.getColor(R.color.colorPrimary))
            .setContentTitle(getString(R.string.app_name))
            .setOngoing(true)
            .setContentIntent(pendingIntent)
            .setChannelId(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createNotificationChannel() else "")
            .build()

        // The fixed id 647 means a repeated start replaces the existing notification instead of
        // adding a second one.
        startForeground(NOTIFICATION_ID, notification)

        // START_STICKY lets the system recreate the service after a kill and call this method with
        // a null intent, which is harmless because the intent is never read.
        return Service.START_STICKY
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(): String {
        val NOTIFICATION_CHANNEL_ID = "my_service"
        val channelName = "My Background Service"
        val chan = NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName,
            NotificationManager.IMPORTANCE_NONE)
        chan.lightColor = Color.GREEN
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(chan)
        return NOTIFICATION_CHANNEL_ID
    }

    private fun stopService() {
        stopSelf()
    }

    private val serviceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            val activityIntent = Intent(applicationContext, MenuActivity::class.java)
            // SINGLE_TOP reuses MenuActivity if it is already on top, and NEW_TASK is required
            // when starting an activity from a non-activity context.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            startActivity(activityIntent)
        }
    }

    override fun onDestroy() {
        unregisterReceiver(serviceReceiver)
        // Updates are removed while the client is still connected, and removal is skipped when
        // onConnected never ran and no listener was set.
        locationListener?.let { LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, it) }
        googleApiClient.disconnect()
        // Passing true also removes the ongoing notification.
        stopForeground(true)
        super.onDestroy()
    }
}
