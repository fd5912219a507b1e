// Stand-in for Google Play services (com.google.android.gms.common.api.Api), written for this app:
// names an API a GoogleApiClient is built with.
package com.google.android.gms.common.api

class Api(val name: String)
