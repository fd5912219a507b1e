/*
 * Full profile with optional verification data, where carType defaults to CarType.DEFAULT and
 * toString gives the surname, then the name.
 */
package com.briritia.tandemtrack.data.models

import java.util.Date

class ProfileFull(
    var id: Long,
    var avatar: String?,
    var birthday: Date?,
    var carType: CarType = CarType.DEFAULT,
    var email: String?,
    var name: String?,
    var phone: String?,
    var surname: String?,
    var verification: DriverVerification?,
    var verified: Boolean?
) {
    override fun toString(): String {
        return "$surname $name"
    }
}
