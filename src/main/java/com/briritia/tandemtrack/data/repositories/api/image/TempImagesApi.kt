/*
 * Retrofit declaration for the upload: a multipart PUT to temp/image whose reply is parsed into
 * ResponseUrl.
 */
package com.briritia.tandemtrack.data.repositories.api.image

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.PUT
import retrofit2.http.Part

interface TempImagesApi {

    @Multipart
    @PUT("temp/image")
    fun upload(@Part file: MultipartBody.Part): Call<ResponseUrl>

}
