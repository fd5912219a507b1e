/*
 * Carries the profile fields sent when updating a profile; birthday and car type may be null.
 */
package com.briritia.tandemtrack.data.repositories.api.profile.models

import com.briritia.tandemtrack.data.models.CarType

class RequestUpdateProfile(
        val birthday: String?,
        val carType: CarType?,
        val email: String,
        val name: String,
        val surname: String
)
