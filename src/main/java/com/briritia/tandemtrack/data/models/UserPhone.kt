/*
 * Pairs an optional id with an optional phone string.
 */
package com.briritia.tandemtrack.data.models

class UserPhone(
    val id: Int?,
    val phone: String?
)
