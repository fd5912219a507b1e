/*
 * Implements the profile repository over a ProfileApi built by Retrofit.buildWithToken. Each
 * method turns its arguments into the request model the endpoint expects. A Date birthday becomes
 * a text date, a LatLng becomes LocationDriver, and a File becomes a JPEG multipart part. The
 * response then passes through bodyOrError, or through isSuccessfulOrError for the location, which
 * yields a Boolean instead of a body.
 */
package com.briritia.tandemtrack.data.repositories.api.profile

import com.briritia.tandemtrack.data.models.CarType
import com.briritia.tandemtrack.data.models.Profile
import com.briritia.tandemtrack.data.models.ProfileFull
import com.briritia.tandemtrack.data.models.VerificationData
import com.briritia.tandemtrack.data.repositories.api.Retrofit
import com.briritia.tandemtrack.data.repositories.api.profile.models.LocationDriver
import com.briritia.tandemtrack.data.repositories.api.profile.models.RequestUpdateProfile
import com.briritia.tandemtrack.data.repositories.api.profile.models.RequestUpdateVerificationData
import com.google.android.gms.maps.model.LatLng
import me.pelmetia.extension.bodyOrError
import me.pelmetia.extension.isSuccessfulOrError
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class ProfileApiRepositoryImpl : ProfileApiRepository {

    /**
     * This is a var, so another ProfileApi can be assigned after construction.
     */
    var api: ProfileApi = Retrofit.buildWithToken(ProfileApi::class.java)

    /**
     * The birthday is formatted before the request is built, for example 5 March 1990 becomes
     * "1990-03-05".
     */
    override fun updateDriverProfile(birthday: Date?,
                                     carType: CarType,
                                     email: String,
                                     name: String,
                                     surname: String): ProfileFull =
            api.updateDriverProfile(RequestUpdateProfile(castToApiDateType(birthday), carType, email, name, surname))
                    .bodyOrError()

    /**
     * Both versions pass unchanged into one RequestUpdateVerificationData.
     */
    override fun updateVerificationData(originalVerificationData: VerificationData,
                                        verificationData: VerificationData): ProfileFull =
            api.updateVerificationData(RequestUpdateVerificationData(originalVerificationData, verificationData)).bodyOrError()

    override fun getProfile(): Profile = api.getProfile().bodyOrError()

    override fun getFullProfile(): ProfileFull = api.getFullProfile().bodyOrError()

    /**
     * LatLng is split into its latitude and longitude for LocationDriver, and the call's outcome
     * is returned as a Boolean.
     */
    override fun sendLocation(latLng: LatLng): Boolean = api.sendLocation(LocationDriver(latLng.latitude, latLng.longitude))
            .isSuccessfulOrError()

    /**
     * Formats as four-digit year, month and day joined by hyphens, in Latin digits whatever the
     * device's locale, in the default time zone, and null stays null. A new formatter is made on
     * each call, since SimpleDateFormat is not thread-safe.
     */
    private fun castToApiDateType(birthday: Date?): String? =
            birthday?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) }

    override fun uploadAvatar(file: File): Profile {
        // The body is labelled image/jpeg whatever the file's real format.
        val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file)
        // The part uses the form field "image" and the file's own name, so "/tmp/a.jpg" uploads as
        // "a.jpg".
        val body = MultipartBody.Part.createFormData("image", file.name, requestFile)
        return api.uploadAvatar(body).bodyOrError()
    }
}
