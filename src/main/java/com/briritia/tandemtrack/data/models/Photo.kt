/*
 * Pairs a numeric id with a photo string value.
 */
package com.briritia.tandemtrack.data.models

class Photo(
    val id: Long,
    val photo: String
)
