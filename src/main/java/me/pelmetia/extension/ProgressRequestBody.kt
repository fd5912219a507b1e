package me.pelmetia.extension

import java.io.File
import java.io.FileInputStream
import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink

/**
 * An image/jpeg body that streams the file in chunks and reports the share sent so far, 0..100.
 * Callbacks run on the thread that writes the request.
 */
class ProgressRequestBody(private val file: File, private val listener: UploadCallbacks) : RequestBody() {

    interface UploadCallbacks {
        fun onProgressUpdate(percentage: Int)
        fun onError()
        fun onFinish()
    }

    override fun contentType(): MediaType? = MediaType.parse("image/jpeg")

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val fileLength = file.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var uploaded = 0L
        try {
            FileInputStream(file).use { input ->
                var read = input.read(buffer)
                while (read != -1) {
                    sink.write(buffer, 0, read)
                    uploaded += read
                    listener.onProgressUpdate((100 * uploaded / fileLength).toInt())
                    read = input.read(buffer)
                }
            }
        } catch (e: IOException) {
            // The listener hears of the failure, and OkHttp still gets the exception.
            listener.onError()
            throw e
        }
        listener.onFinish()
    }
}
