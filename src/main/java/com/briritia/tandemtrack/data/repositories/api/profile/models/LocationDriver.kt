/*
 * Holds a driver's location as latitude and longitude values.
 */
package com.briritia.tandemtrack.data.repositories.api.profile.models

class LocationDriver(val lat: Double,
                     val lng: Double)
