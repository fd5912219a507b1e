/*
 * Declares the Retrofit endpoints for the driver profile. They read the short and full profile,
 * update verification data and profile fields, upload an avatar as a multipart part, and post a
 * location whose raw response body is returned.
 */
package com.briritia.tandemtrack.data.repositories.api.profile

import com.briritia.tandemtrack.data.models.Profile
import com.briritia.tandemtrack.data.models.ProfileFull
import com.briritia.tandemtrack.data.repositories.api.profile.models.LocationDriver
import com.briritia.tandemtrack.data.repositories.api.profile.models.RequestUpdateProfile
import com.briritia.tandemtrack.data.repositories.api.profile.models.RequestUpdateVerificationData
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ProfileApi {
    @GET("user/driver/profile")
    fun getFullProfile(): Call<ProfileFull>

    @GET("user/driver")
    fun getProfile(): Call<Profile>

    @POST("user/driver/verification")
    fun updateVerificationData(@Body body: RequestUpdateVerificationData): Call<ProfileFull>

    /**
     * Updating the profile answers with the full profile, not the short one.
     */
    @POST("user/driver")
    fun updateDriverProfile(@Body body: RequestUpdateProfile): Call<ProfileFull>

    @Multipart
    @POST("user/driver/avatar")
    fun uploadAvatar(@Part file: MultipartBody.Part): Call<Profile>

    /**
     * Returns an unparsed ResponseBody, so only the call's outcome matters to callers.
     */
    @POST("user/driver/location")
    fun sendLocation(@Body body: LocationDriver): Call<ResponseBody>
}
