/*
 * Wraps a push token, written under the key "token", with a fixed platform and the app's version
 * code as text.
 */
package com.briritia.tandemtrack.data.repositories.api.notifications.models

import com.briritia.tandemtrack.BuildConfig
import com.google.gson.annotations.SerializedName

class TokenFirebase(@SerializedName("token") val firebaseToken: String) {
    val platform = "ANDROID"
    val appVersion = BuildConfig.VERSION_CODE.toString()
}
