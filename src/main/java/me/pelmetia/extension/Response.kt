/*
 * Runs a block on CommonPool and wraps its outcome in a Result. A thrown exception becomes a
 * Failure instead of being rethrown at await, and awaitFold sends each case to its own callback.
 */
package me.pelmetia.extension

import com.github.kittinunf.result.Result
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async

fun <T> async(callback: () -> T): Deferred<Result<T, Exception>> = async(CommonPool) { Result.of(callback) }


/**
 * Must run in a coroutine, because it suspends until the Deferred finishes.
 */
private suspend inline fun <V>Deferred<Result<V,Exception>>.awaitFold(
        success: (V) -> Unit,
        failure: (Exception) -> Unit) {
    val result = await()
    when (result) {
        is Result.Success -> success(result.value)
        is Result.Failure -> failure(result.error)
    }
}
