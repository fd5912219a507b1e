/*
 * ApiRequest holds the decoded path, the query map from HttpUtil.parseQuery and the raw body, and
 * its readers turn bad input into ApiException: 400 for malformed JSON, a non-object body, a
 * missing route param or an unparsable query value, and 415 from parseMultipart when Content-Type
 * is not multipart. ApiResponse.error renders that status through BackendJson.error, whose reason
 * text falls back to "Error" for unlisted codes. Blank query values read as absent. parseMultipart
 * walks the body bytes from one boundary delimiter to the next, splits each part at its first
 * blank line, and stops at a delimiter followed by "--".
 */
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/*
 * HTTP plumbing of the backend stand-in: requests, responses, errors, query strings and a small
 * multipart/form-data parser. Nothing here knows about drivers or orders.
 */

/** Ends a request with the JSON error body {"status":N,"error":"<reason>","message":"<text>"}. */
internal class ApiException(val status: Int, override val message: String) : RuntimeException(message)

internal object BackendJson {
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    fun reason(status: Int): String = when (status) {
        200 -> "OK"
        400 -> "Bad Request"
        401 -> "Unauthorized"
        403 -> "Forbidden"
        404 -> "Not Found"
        405 -> "Method Not Allowed"
        409 -> "Conflict"
        415 -> "Unsupported Media Type"
        500 -> "Internal Server Error"
        else -> "Error"
    }

    fun error(status: Int, message: String): JsonObject = JsonObject().apply {
        addProperty("status", status)
        addProperty("error", reason(status))
        addProperty("message", message)
    }
}

/** One part of a multipart/form-data body. */
internal class MultipartPart(val name: String?, val fileName: String?, val contentType: String?, val data: ByteArray)

internal class ApiRequest(
    val method: String,
    /** Path relative to the API base ("orders/my"), no leading slash, already URL-decoded per segment. */
    val path: String,
    val query: Map<String, String>,
    val headers: Headers,
    val body: ByteArray
) {
    /** Values of the `{placeholders}` of the matched route. */
    val params = HashMap<String, String>()

    val contentType: String? get() = headers.getFirst("Content-Type")

    fun bodyText(): String = String(body, StandardCharsets.UTF_8)

    /** The body as JSON; an empty body reads as JsonNull. */
    fun json(): JsonElement {
        val text = bodyText()
        if (text.isBlank()) return JsonNull.INSTANCE
        return try {
            JsonParser.parseString(text)
        } catch (e: JsonParseException) {
            throw ApiException(400, "Некорректный JSON в теле запроса")
        }
    }

    fun jsonObject(): JsonObject {
        val element = json()
        if (!element.isJsonObject) throw ApiException(400, "Ожидается JSON-объект в теле запроса")
        return element.asJsonObject
    }

    fun param(name: String): String = params[name] ?: throw ApiException(400, "Не указан параметр $name")

    fun queryLong(name: String): Long? {
        val raw = query[name]?.takeIf { it.isNotBlank() } ?: return null
        return raw.trim().toLongOrNull() ?: throw ApiException(400, "Параметр $name должен быть числом")
    }

    fun queryInt(name: String, default: Int): Int {
        val raw = query[name]?.takeIf { it.isNotBlank() } ?: return default
        return raw.trim().toIntOrNull() ?: throw ApiException(400, "Параметр $name должен быть числом")
    }

    fun queryBool(name: String): Boolean? {
        val raw = query[name]?.takeIf { it.isNotBlank() } ?: return null
        return when (raw.trim().lowercase()) {
            "true" -> true
            "false" -> false
            else -> throw ApiException(400, "Параметр $name должен быть true или false")
        }
    }

    fun multipart(): List<MultipartPart> = HttpUtil.parseMultipart(contentType, body)
}

internal class ApiResponse(val status: Int, val contentType: String, val body: ByteArray) {
    companion object {
        fun json(element: JsonElement, status: Int = 200) = ApiResponse(
            status, "application/json; charset=utf-8",
            BackendJson.gson.toJson(element).toByteArray(StandardCharsets.UTF_8)
        )

        fun error(status: Int, message: String) = json(BackendJson.error(status, message), status)

        fun text(text: String, status: Int = 200) =
            ApiResponse(status, "text/plain; charset=utf-8", text.toByteArray(StandardCharsets.UTF_8))
    }
}

internal object HttpUtil {

    fun parseQuery(raw: String?): Map<String, String> {
        if (raw.isNullOrEmpty()) return emptyMap()
        val result = LinkedHashMap<String, String>()
        for (pair in raw.split('&')) {
            if (pair.isEmpty()) continue
            val eq = pair.indexOf('=')
            val key = decode(if (eq < 0) pair else pair.substring(0, eq))
            val value = if (eq < 0) "" else decode(pair.substring(eq + 1))
            // The first value wins, as with Spring's @RequestParam on a single value.
            result.putIfAbsent(key, value)
        }
        return result
    }

    fun decode(s: String): String = try {
        URLDecoder.decode(s, StandardCharsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        throw ApiException(400, "Некорректная кодировка параметров запроса")
    }

    /** Reads `name` from a header value such as `multipart/form-data; boundary=xyz`. */
    fun headerParam(header: String?, name: String): String? {
        if (header == null) return null
        for (piece in header.split(';').drop(1)) {
            val eq = piece.indexOf('=')
            if (eq < 0) continue
            if (piece.substring(0, eq).trim().equals(name, ignoreCase = true)) {
                return piece.substring(eq + 1).trim().removeSurrounding("\"")
            }
        }
        return null
    }

    fun parseMultipart(contentType: String?, body: ByteArray): List<MultipartPart> {
        if (contentType == null || !contentType.trim().lowercase().startsWith("multipart/")) {
            throw ApiException(415, "Ожидается тело multipart/form-data")
        }
        val boundary = headerParam(contentType, "boundary")?.takeIf { it.isNotEmpty() }
            ?: throw ApiException(400, "В Content-Type не указан boundary")
        val delimiter = "--$boundary".toByteArray(StandardCharsets.ISO_8859_1)
        val nextDelimiter = "\r\n--$boundary".toByteArray(StandardCharsets.ISO_8859_1)
        val headerEnd = "\r\n\r\n".toByteArray(StandardCharsets.ISO_8859_1)
        val parts = ArrayList<MultipartPart>()

        var pos = indexOf(body, delimiter, 0)
        if (pos < 0) throw ApiException(400, "Некорректное тело multipart: нет разделителя")
        pos += delimiter.size
        while (true) {
            // "--" right after a delimiter closes the body.
            if (pos + 1 < body.size && body[pos] == '-'.code.toByte() && body[pos + 1] == '-'.code.toByte()) break
            // Skip transport padding and the CRLF that ends the delimiter line.
            while (pos < body.size && (body[pos] == ' '.code.toByte() || body[pos] == '\t'.code.toByte())) pos++
            if (pos < body.size && body[pos] == '\r'.code.toByte()) pos++
            if (pos < body.size && body[pos] == '\n'.code.toByte()) pos++
            if (pos >= body.size) throw ApiException(400, "Некорректное тело multipart: нет завершающего разделителя")

            val headersText: String
            val dataStart: Int
            if (pos + 1 < body.size && body[pos] == '\r'.code.toByte() && body[pos + 1] == '\n'.code.toByte()) {
                headersText = "" // a part without headers
                dataStart = pos + 2
            } else {
                val end = indexOf(body, headerEnd, pos)
                if (end < 0) throw ApiException(400, "Некорректное тело multipart: нет конца заголовков части")
                headersText = String(body, pos, end - pos, StandardCharsets.UTF_8)
                dataStart = end + headerEnd.size
            }
            val dataEnd = indexOf(body, nextDelimiter, dataStart)
            if (dataEnd < 0) throw ApiException(400, "Некорректное тело multipart: нет завершающего разделителя")

            var disposition: String? = null
            var partType: String? = null
            for (line in headersText.split("\r\n")) {
                val colon = line.indexOf(':')
                if (colon < 0) continue
                val name = line.substring(0, colon).trim()
                val value = line.substring(colon + 1).trim()
                when {
                    name.equals("Content-Disposition", ignoreCase = true) -> disposition = value
                    name.equals("Content-Type", ignoreCase = true) -> partType = value
                }
            }
            parts += MultipartPart(
                name = headerParam(disposition, "name"),
                fileName = headerParam(disposition, "filename"),
                contentType = partType,
                data = body.copyOfRange(dataStart, dataEnd)
            )
            pos = dataEnd + nextDelimiter.size
        }
        return parts
    }

    private fun indexOf(haystack: ByteArray, needle: ByteArray, from: Int): Int {
        if (needle.isEmpty()) return from
        var i = maxOf(from, 0)
        val last = haystack.size - needle.size
        outer@ while (i <= last) {
            for (j in needle.indices) {
                if (haystack[i + j] != needle[j]) {
                    i++
                    continue@outer
                }
            }
            return i
        }
        return -1
    }
}
