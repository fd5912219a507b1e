package me.pelmetia.extension.errors

import android.support.annotation.StringRes
import com.google.gson.Gson
import retrofit2.HttpException

/**
 * An error for the user: either a text, or a string resource that showMessage resolves later,
 * since no Context is at hand where it is thrown. Texts starting with "ERROR_" are markers
 * checked in code.
 */
class ErrorCause private constructor(
        message: String?,
        val res: Int?,
        val httpCode: Int?,
        cause: Throwable?
) : Exception(message, cause) {

    constructor(message: String) : this(message, null, null, null)

    constructor(@StringRes res: Int) : this(null, res, null, null)

    val isUnauthorized: Boolean
        get() = message == "ERROR_UNAUTHORIZED" || httpCode == 401

    companion object {
        /**
         * An ErrorCause comes back unchanged. An HttpException keeps its code, with the "message"
         * of the JSON error body or else the HTTP status message. Anything else keeps its message.
         */
        fun createErrorCause(e: Exception): ErrorCause = when (e) {
            is ErrorCause -> e
            is HttpException -> ErrorCause(e.bodyMessage() ?: e.message(), null, e.code(), e)
            else -> ErrorCause(e.message ?: e.toString(), null, null, e)
        }

        /**
         * Peeks, so the error body can still be read again for the same exception.
         */
        private fun HttpException.bodyMessage(): String? = try {
            response()?.errorBody()?.source()?.peek()?.readUtf8()?.let {
                Gson().fromJson(it, ErrorBody::class.java)?.message
            }
        } catch (e: Exception) {
            null
        }
    }

    private class ErrorBody(val message: String?)
}
