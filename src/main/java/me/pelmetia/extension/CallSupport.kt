package me.pelmetia.extension

import retrofit2.Call
import retrofit2.HttpException

/**
 * Runs the call synchronously on the calling thread. A 2xx response gives its body; any other code
 * throws HttpException, and a 2xx response without a body throws NullPointerException.
 */
fun <T> Call<T>.bodyOrError(): T {
    val response = execute()
    if (response.isSuccessful) return response.body()!!
    throw HttpException(response)
}

/**
 * Like bodyOrError, but only reports success: true for a 2xx response, HttpException otherwise.
 */
fun <T> Call<T>.isSuccessfulOrError(): Boolean {
    val response = execute()
    if (response.isSuccessful) return true
    throw HttpException(response)
}
