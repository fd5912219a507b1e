/*
 * Gson adapter that turns a JSON string into a Date by trying two UTC patterns, full timestamp
 * first and date only second, and returns null when neither matches.
 */
package com.briritia.tandemtrack.data.repositories.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class DateDeserializer : JsonDeserializer<Date> {

    override fun deserialize(element: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
        val asString = element.asString
        // Order matters: parse ignores trailing text, so the date-only pattern would accept a
        // timestamp and drop its time; a date-only value fails the first pattern, which needs the
        // 'T', and parses as midnight UTC.
        for (format in formats) {
            try {
                return format.parse(asString)
            } catch (ignored: ParseException) {
            }
        }
        return null
    }

    companion object {
        // Made anew on each read: SimpleDateFormat is not thread-safe, and calls parse on several
        // network threads at once.
        private val formats get() = arrayOf(
            simpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"),
            simpleDateFormat("yyyy-MM-dd")
        )

        private fun simpleDateFormat(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }
}
