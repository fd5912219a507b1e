/*
 * Wraps one photo URL as an object for the endOrder request body.
 */
package com.briritia.tandemtrack.data.repositories.api.order

class PhotoUrl(private val photoUrl: String)
