// Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult), written for
// this app: why a GoogleApiClient could not connect.
package com.google.android.gms.common

class ConnectionResult(val errorCode: Int, val errorMessage: String)
