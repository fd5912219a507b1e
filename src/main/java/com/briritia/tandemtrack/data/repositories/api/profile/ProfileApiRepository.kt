/*
 * Defines synchronous driver-profile operations that return parsed models instead of Calls.
 * Updates return the full profile, avatar upload returns the short one, and sending a location
 * returns a Boolean.
 */
package com.briritia.tandemtrack.data.repositories.api.profile

import com.briritia.tandemtrack.data.models.CarType
import com.briritia.tandemtrack.data.models.Profile
import com.briritia.tandemtrack.data.models.ProfileFull
import com.briritia.tandemtrack.data.models.VerificationData
import com.google.android.gms.maps.model.LatLng
import java.io.File
import java.util.Date

/**
 *    Interface of repository for getting profile
 */
interface ProfileApiRepository {
    /**
     *    Getting profile
     */
    fun getProfile(): Profile

    fun getFullProfile(): ProfileFull

    /**
     * The file content is sent as the new avatar image.
     */
    fun uploadAvatar(file: File): Profile

    /**
     * Both the original and the edited data are sent together in one request.
     */
    fun updateVerificationData(originalVerificationData: VerificationData, verificationData: VerificationData): ProfileFull

    /**
     * birthday may be null, and the other fields are required.
     */
    fun updateDriverProfile(birthday: Date?,
                            carType: CarType,
                            email: String,
                            name: String,
                            surname: String): ProfileFull

    /**
     * The result reports the outcome of the call instead of a model.
     */
    fun sendLocation(latLng: LatLng): Boolean
}
