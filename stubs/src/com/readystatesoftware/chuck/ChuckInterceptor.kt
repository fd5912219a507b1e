// Stand-in for the Chuck HTTP inspector's interceptor (com.readystatesoftware.chuck), written for
// this app: records every call (method, url, code, duration) in a small in-memory list and the log,
// and passes the request and response through unchanged.
package com.readystatesoftware.chuck

import android.content.Context
import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class ChuckInterceptor(context: Context) : Interceptor {

    data class Transaction(val method: String, val url: String, val code: Int?, val durationMs: Long, val error: String?)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        try {
            val response = chain.proceed(request)
            record(Transaction(request.method(), request.url().toString(), response.code(), elapsed(start), null))
            return response
        } catch (e: IOException) {
            record(Transaction(request.method(), request.url().toString(), null, elapsed(start), e.toString()))
            throw e
        }
    }

    private fun elapsed(start: Long) = (System.nanoTime() - start) / 1_000_000

    companion object {
        private const val LIMIT = 100
        private val recorded = ArrayDeque<Transaction>()

        /** The calls seen so far, oldest first (at most the last 100). */
        fun transactions(): List<Transaction> = synchronized(recorded) { recorded.toList() }

        private fun record(transaction: Transaction) {
            synchronized(recorded) {
                if (recorded.size == LIMIT) recorded.removeFirst()
                recorded.addLast(transaction)
            }
            Log.d("Chuck", "${transaction.method} ${transaction.url} -> ${transaction.code ?: transaction.error} (${transaction.durationMs} ms)")
        }
    }
}
