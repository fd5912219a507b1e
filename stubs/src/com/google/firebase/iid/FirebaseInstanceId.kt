// Stand-in for Firebase instance id (com.google.firebase.iid.FirebaseInstanceId), written for this
// app: this install's token is a random UUID made once and kept in the app's SharedPreferences.
// No Firebase configuration is needed. The first time a token is made, the app's
// INSTANCE_ID_EVENT service is started so that its onTokenRefresh() runs.
package com.google.firebase.iid

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import java.util.UUID

class FirebaseInstanceId private constructor() {

    /** This install's token; null only when no application is running to keep it. */
    val token: String?
        get() {
            val context = appContext ?: return null
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            synchronized(this) {
                prefs.getString(KEY_TOKEN, null)?.let { return it }
                val token = UUID.randomUUID().toString()
                prefs.edit().putString(KEY_TOKEN, token).apply()
                announceNewToken(context)
                return token
            }
        }

    private fun announceNewToken(context: Context) {
        try {
            context.startService(Intent(INSTANCE_ID_EVENT).setPackage(context.packageName))
        } catch (e: Exception) {
            Log.w("FirebaseInstanceId", "could not start the token refresh service", e)
        }
    }

    companion object {
        const val INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT"
        private const val PREFS = "com.google.firebase.iid"
        private const val KEY_TOKEN = "token"
        private val instance = FirebaseInstanceId()

        /** Set by the Firebase service stand-ins; otherwise found through the running Application. */
        @Volatile
        internal var appContext: Context? = null
            get() = field ?: currentApplication()?.also { field = it }

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance

        private fun currentApplication(): Application? = try {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
        } catch (e: ReflectiveOperationException) {
            null
        }
    }
}
