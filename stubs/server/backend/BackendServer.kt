/*
 * Stand-in for the app's REST backend, which is not available here. It keeps everything in memory
 * (loaded from seed.json at construction) and serves the API the app's Retrofit interfaces call,
 * plus the crash-report endpoint, on a free loopback port. It is used by the tests and by the start
 * command, which run it in the same JVM as the app and point the app's base URL at `url`.
 * Standalone: JDK (com.sun.net.httpserver), Gson and kotlin-stdlib only; its JSON shapes are its own.
 *
 * Errors answer {"status":N,"error":"<reason>","message":"<readable Russian text>"}.
 * Dates go out as UTC "yyyy-MM-dd'T'HH:mm:ss" and come in as "yyyy-MM-dd" (a day in the JVM's
 * time zone, which is the app's when both run in one JVM).
 */
package backend

import com.google.gson.JsonElement
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.charset.StandardCharsets
import java.time.ZoneId
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class BackendServer(seedFile: File = File("stubs/server/seed.json")) {

    private val lock = Any()
    private val state = BackendState(seedFile, ZoneId.systemDefault())
    private val lastBodies = HashMap<String, String>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    @Volatile
    private var baseUrl: String? = null

    /** "http://127.0.0.1:<port>/api/v1/"; the app's paths are relative to it. Only after start(). */
    val url: String
        get() = baseUrl ?: throw IllegalStateException("BackendServer is not started")

    /** The bound port (only after start()). */
    val port: Int
        get() = server?.address?.port ?: throw IllegalStateException("BackendServer is not started")

    /** Binds 127.0.0.1 on a free port and starts serving. */
    fun start(): BackendServer {
        synchronized(lock) {
            check(server == null) { "BackendServer is already started" }
            val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
            val threads = AtomicInteger()
            val pool = Executors.newCachedThreadPool { r ->
                Thread(r, "backend-stand-in-${threads.incrementAndGet()}").apply { isDaemon = true }
            }
            http.executor = pool
            http.createContext("/") { exchange -> handle(exchange) }
            http.start()
            server = http
            executor = pool
            baseUrl = "http://127.0.0.1:${http.address.port}$API_PREFIX"
            state.baseUrl = baseUrl!!
        }
        return this
    }

    /** Stops serving; the in-memory state stays readable. */
    fun stop() {
        val http: HttpServer?
        val pool: ExecutorService?
        synchronized(lock) {
            http = server
            pool = executor
            server = null
            executor = null
        }
        http?.stop(0)
        pool?.shutdownNow()
    }

    // ---------------------------------------------------------------------------- admin hooks

    /** The SMS text last "sent" to that phone (sign-up / forgot), e.g. "password 123456", or null. */
    fun lastSms(phone: String): String? = locked { state.driver(phone)?.lastSms }

    /** The driver's current password, or null for an unknown phone. */
    fun passwordOf(phone: String): String? = locked { state.driver(phone)?.password }

    /** Whether a driver with that phone (compared by its last 10 digits) exists. */
    fun hasDriver(phone: String): Boolean = locked { state.driver(phone) != null }

    /** Sets the driver's `verified` flag (gates the map on the client; `allowed` on orders follows it). */
    fun setVerified(phone: String, verified: Boolean): Unit = locked { state.driverOrFail(phone).verified = verified }

    /** Sets every verification photo state of the driver ("AWAIT", "CONFIRMED", "REJECTED", …). */
    fun setDocumentsState(phone: String, state: String): Unit = locked { this.state.setDocumentsState(this.state.driverOrFail(phone), state) }

    /**
     * Sets an order's status ("IDLE", "REQUESTED", "ACCEPTED", "HANDLING", "HANDLING_ACCEPT", "WORKING",
     * "ENDED", "CANCELED"). IDLE puts it back on the open lists (no driver); with driverPhone the order
     * is (re)assigned to that driver. No notification is created: use addNotification for that.
     */
    fun setOrderStatus(orderId: Long, status: String, driverPhone: String? = null): Unit = locked {
        state.setOrderStatus(orderId, status, driverPhone?.let { state.driverOrFail(it) })
    }

    fun setOrderPaid(orderId: Long, paid: Boolean): Unit = locked { state.setOrderPaid(orderId, paid) }

    /** The order's status, or null if there is no such order. */
    fun orderStatus(orderId: Long): String? = locked { state.orderStatus(orderId) }

    /** The phone of the driver the order belongs to, or null. */
    fun orderDriverPhone(orderId: Long): String? = locked { state.orderDriverPhone(orderId) }

    /** Stores an unread notification (type NEWS, ACCEPT_ORDER or LOCATION) for the driver; dated now. */
    fun addNotification(phone: String, title: String, body: String, type: String, orderId: Long? = null): StoredNotification =
        locked { state.addNotification(state.driverOrFail(phone), title, body, type, orderId) }

    /** The driver's notifications, newest first. */
    fun notifications(phone: String): List<StoredNotification> = locked { state.notificationsOf(state.driverOrFail(phone)) }

    /** Invalidates every token of the driver (their next call gets 401); returns how many. */
    fun revokeTokens(phone: String): Int = locked { state.revokeTokens(state.driverOrFail(phone)) }

    /** The driver's most recently issued token that is still valid, or null. */
    fun tokenOf(phone: String): String? = locked { state.driver(phone)?.tokens?.lastOrNull() }

    /** Issues a new token for the driver, as a successful sign-in would. */
    fun issueToken(phone: String): String = locked { state.issueToken(state.driverOrFail(phone)) }

    /** Locations the driver sent, oldest first. */
    fun locations(phone: String): List<DriverLocation> = locked { state.driverOrFail(phone).locations.toList() }

    /** Push subscriptions of the driver (one per device token). */
    fun subscriptions(phone: String): List<PushSubscription> = locked { state.driverOrFail(phone).subscriptions.toList() }

    /** The body of the last request to that method and API path (e.g. "POST", "user/driver/verification"), or null. */
    fun lastRequestBody(method: String, path: String): String? = locked { lastBodies["$method $path"] }

    /** Raw bodies of the crash reports received on /acra/report, oldest first. */
    fun crashReports(): List<String> = locked { state.crashReports() }

    private inline fun <T> locked(block: () -> T): T = synchronized(lock) { block() }

    // ----------------------------------------------------------------------------------- HTTP

    private class Route(
        val method: String,
        val pattern: List<String>,
        val auth: Boolean,
        val handler: (ApiRequest, DriverRec?) -> Any
    ) {
        fun match(segments: List<String>): Map<String, String>? {
            if (segments.size != pattern.size) return null
            val params = HashMap<String, String>()
            for (i in pattern.indices) {
                val p = pattern[i]
                if (p.startsWith("{") && p.endsWith("}")) params[p.substring(1, p.length - 1)] = segments[i]
                else if (p != segments[i]) return null
            }
            return params
        }
    }

    private val routes = ArrayList<Route>()

    private fun route(method: String, path: String, auth: Boolean = true, handler: (ApiRequest, DriverRec?) -> Any) {
        routes += Route(method, path.split('/'), auth, handler)
    }

    init {
        // AccountApi: no token.
        route("POST", "account/driver/sign/in", auth = false) { r, _ -> state.signIn(r.jsonObject()) }
        route("POST", "account/driver/sign/up", auth = false) { r, _ -> state.signUp(r.jsonObject()) }
        route("POST", "account/driver/forgot/send", auth = false) { r, _ -> state.forgotPassword(r.jsonObject()) }
        route("GET", "account/driver/agreement", auth = false) { _, _ -> state.agreement() }

        // FaqApi
        route("GET", "faq") { _, _ -> state.faq() }

        // FreeSpaceApi
        route("GET", "user/driver/free/space") { _, d -> state.getFreeSpace(d!!) }
        route("PUT", "user/driver/free/space") { r, d -> state.putFreeSpace(d!!, r.jsonObject()) }
        route("DELETE", "user/driver/free/space") { _, d -> state.deleteFreeSpace(d!!) }

        // GeoApi
        route("GET", "geo/city") { r, _ -> state.searchCities(r.query["nameQ"], r.queryInt("count", 10)) }
        route("GET", "geo/city/{id}") { r, _ -> state.city(r.param("id")) }

        // TempImagesApi; the stored files are served without a token (Picasso sends none).
        route("PUT", "temp/image") { r, _ -> state.uploadTempImage(r.multipart()) }
        route("GET", "temp/image/{name}", auth = false) { r, _ -> image("temp/image/${r.param("name")}") }
        route("GET", "images/{folder}/{name}", auth = false) { r, _ -> image("images/${r.param("folder")}/${r.param("name")}") }

        // NotificationApi
        route("POST", "driver/notification/subscribe") { r, d -> state.subscribe(d!!, r.jsonObject()) }
        route("POST", "driver/notification/{id}/read") { r, d -> state.readNotification(d!!, r.param("id")) }
        route("GET", "driver/notification") { r, d -> state.notifications(d!!, r.queryInt("page", 0), r.queryInt("size", 20)) }
        route("GET", "driver/notification/unread/count") { _, d -> state.unreadCount(d!!) }

        // OrderApi
        route("GET", "orders/order/{id}") { r, d -> state.order(d!!, r.param("id")) }
        route("POST", "orders/order/{id}/accept") { r, d -> state.acceptOrder(d!!, r.param("id")) }
        route("POST", "orders/order/{id}/notify") { r, d -> state.notifyOrder(d!!, r.param("id"), r.queryBool("accept")) }
        route("POST", "orders/order/{id}/end") { r, d -> state.endOrder(d!!, r.param("id"), r.json()) }
        route("GET", "orders/in/city/{id}") { r, d ->
            state.ordersInCity(d!!, r.param("id"), state.filter(r), r.queryInt("page", 0), r.queryInt("size", 10))
        }
        route("GET", "orders/on/map") { r, _ -> state.ordersOnMap(state.filter(r)) }
        route("GET", "orders/my") { r, d -> state.myOrders(d!!, r.queryInt("page", 0), r.queryInt("size", 10)) }

        // ProfileApi
        route("GET", "user/driver/profile") { _, d -> state.profileFull(d!!) }
        route("GET", "user/driver") { _, d -> state.profile(d!!) }
        route("POST", "user/driver") { r, d -> state.updateProfile(d!!, r.jsonObject()) }
        route("POST", "user/driver/verification") { r, d -> state.updateVerification(d!!, r.jsonObject()) }
        route("POST", "user/driver/avatar") { r, d -> state.uploadAvatar(d!!, r.multipart()) }
        route("POST", "user/driver/location") { r, d -> state.location(d!!, r.jsonObject()) }
    }

    private fun image(path: String): ApiResponse {
        val bytes = state.image(path) ?: throw ApiException(404, "Файл не найден")
        return ApiResponse(200, "image/png", bytes)
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val response = try {
                dispatch(exchange)
            } catch (e: ApiException) {
                ApiResponse.error(e.status, e.message)
            } catch (e: Exception) {
                System.err.println("Backend stand-in: ${exchange.requestMethod} ${exchange.requestURI} failed")
                e.printStackTrace()
                ApiResponse.error(500, "Внутренняя ошибка сервера")
            }
            exchange.responseHeaders.set("Content-Type", response.contentType)
            if (exchange.requestMethod.equals("HEAD", ignoreCase = true)) {
                exchange.sendResponseHeaders(response.status, -1)
            } else {
                exchange.sendResponseHeaders(response.status, if (response.body.isEmpty()) -1 else response.body.size.toLong())
                exchange.responseBody.use { it.write(response.body) }
            }
        } catch (e: Exception) {
            // The client went away; nothing left to answer.
        } finally {
            exchange.close()
        }
    }

    private fun dispatch(exchange: HttpExchange): ApiResponse {
        val method = exchange.requestMethod.uppercase()
        val rawPath = exchange.requestURI.rawPath ?: "/"
        val body = exchange.requestBody.readBytes()

        if (rawPath == "/acra/report" || rawPath.startsWith("/acra/report/")) {
            if (method != "POST" && method != "PUT") throw ApiException(405, "Метод $method не поддерживается")
            locked { state.addCrashReport(String(body, StandardCharsets.UTF_8)) }
            return ApiResponse.text("OK")
        }
        if (!rawPath.startsWith(API_PREFIX)) throw ApiException(404, "Ресурс не найден: $rawPath")

        val segments = rawPath.substring(API_PREFIX.length).trimEnd('/').split('/').map { HttpUtil.decode(it.replace("+", "%2B")) }
        val matching = routes.mapNotNull { r -> r.match(segments)?.let { r to it } }
        if (matching.isEmpty()) throw ApiException(404, "Ресурс не найден: $rawPath")
        val (route, params) = matching.firstOrNull { it.first.method == method }
            ?: throw ApiException(405, "Метод $method не поддерживается для $rawPath")

        val request = ApiRequest(
            method, segments.joinToString("/"),
            HttpUtil.parseQuery(exchange.requestURI.rawQuery),
            exchange.requestHeaders, body
        )
        request.params.putAll(params)
        return locked {
            lastBodies["$method ${request.path}"] = String(body, StandardCharsets.UTF_8)
            val driver = if (route.auth) state.authenticate(exchange.requestHeaders.getFirst("Access-Token")) else null
            when (val result = route.handler(request, driver)) {
                is ApiResponse -> result
                is JsonElement -> ApiResponse.json(result)
                else -> throw IllegalStateException("Unexpected handler result $result")
            }
        }
    }

    companion object {
        private const val API_PREFIX = "/api/v1/"
    }
}
