// Stand-in for Firebase messaging (com.google.firebase.messaging.RemoteMessage), written for this
// app: a push message's data payload.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>)
