// Stand-in for Firebase messaging (com.google.firebase.messaging.FirebaseMessagingService), written
// for this app: the intent that starts the service (a push, as GcmBroadcastReceiver forwards it)
// becomes a RemoteMessage of its string extras, handed to onMessageReceived on the main thread.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.support.v4.content.WakefulBroadcastReceiver
import com.google.firebase.iid.FirebaseInstanceId

open class FirebaseMessagingService : Service() {

    override fun onCreate() {
        super.onCreate()
        FirebaseInstanceId.appContext = applicationContext
    }

    open fun onMessageReceived(remoteMessage: RemoteMessage?) {}

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            try {
                val extras = intent.extras
                val data = extras?.keySet().orEmpty()
                    .mapNotNull { key -> (extras?.get(key) as? String)?.let { key to it } }
                    .toMap()
                onMessageReceived(RemoteMessage(data))
            } finally {
                // Releases the wake lock a WakefulBroadcastReceiver took for this intent, if any.
                WakefulBroadcastReceiver.completeWakefulIntent(intent)
            }
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
