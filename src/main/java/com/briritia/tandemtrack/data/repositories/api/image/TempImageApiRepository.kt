package com.briritia.tandemtrack.data.repositories.api.image

import java.io.File

import me.pelmetia.extension.ProgressRequestBody

interface TempImageApiRepository {

    /**
     * Uploads the image as a temporary file and returns its URL
     */
    fun uploadTempImage(file: File, listener: ProgressRequestBody.UploadCallbacks? = null): String
}
