// Stand-in for Firebase instance id (com.google.firebase.iid.FirebaseInstanceIdService), written for
// this app: each start (the INSTANCE_ID_EVENT intent) runs onTokenRefresh() off the main thread,
// then the service stops.
package com.google.firebase.iid

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseInstanceIdService : Service() {

    override fun onCreate() {
        super.onCreate()
        FirebaseInstanceId.appContext = applicationContext
    }

    open fun onTokenRefresh() {}

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Thread({
            try {
                onTokenRefresh()
            } finally {
                stopSelf(startId)
            }
        }, "FirebaseInstanceIdService").start()
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
