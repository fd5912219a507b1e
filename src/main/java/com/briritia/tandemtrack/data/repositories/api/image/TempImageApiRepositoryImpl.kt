/*
 * Uploads a local image as one multipart part named file, carrying the file's own name, and
 * returns the url from the parsed reply.
 */
package com.briritia.tandemtrack.data.repositories.api.image

import com.briritia.tandemtrack.data.repositories.api.Retrofit

import java.io.File

import me.pelmetia.extension.ProgressRequestBody
import me.pelmetia.extension.bodyOrError

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class TempImageApiRepositoryImpl : TempImageApiRepository {
    var api: TempImagesApi = Retrofit.buildWithToken(TempImagesApi::class.java)

    override fun uploadTempImage(file: File, listener: ProgressRequestBody.UploadCallbacks?): String {

        // A listener selects the progress-reporting body; without one the file is sent as a plain
        // image/jpeg body.
        val requestFile = listener?.let {
            ProgressRequestBody(file, it)
        } ?: run {
            RequestBody.create(MediaType.parse("image/jpeg"), file)
        }

        val part = MultipartBody.Part.createFormData("file", file.name, requestFile)

        return api.upload(part).bodyOrError().url
    }
}
