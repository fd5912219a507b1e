/*
 * Seed JSON read at construction fills cities, drivers, orders and notifications, with departures
 * relative to today in the given zone and notification dates relative to now. Drivers are looked
 * up by the last 10 digits of the phone; each token is kept in the shared map and on its driver,
 * so revokeTokens can drop them all. Endpoint methods validate fields, throwing ApiException with
 * 400, 404 or 409, update the records and return Gson trees from the render helpers, lists cut by
 * page. URLs saved by storeImage, endOrder or updateVerification keep BASE_URL_MARK instead of
 * baseUrl; rendering puts the current baseUrl back.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Base64
import java.util.UUID

/*
 * In-memory state and endpoint logic of the backend stand-in. BackendServer calls every method
 * here while holding its lock, so nothing in this file synchronizes by itself.
 */

/** A position a driver sent with POST user/driver/location, with the time the server got it. */
data class DriverLocation(val lat: Double, val lng: Double, val time: Instant)

/** A push subscription sent with POST driver/notification/subscribe. */
data class PushSubscription(val token: String, val platform: String?, val appVersion: String?)

/** A notification kept for a driver (a snapshot; later reads do not change it). */
data class StoredNotification(
    val id: Int,
    val title: String,
    val body: String,
    val type: String,
    val orderId: Long?,
    val readed: Boolean,
    val date: Instant
)

internal class CityRec(val id: Long, val name: String, val countryName: String, val lat: Double, val lng: Double)

internal class PhotoSlot(var url: String?, var state: String)

/** One verification section: plain text fields, date fields ("yyyy-MM-dd") and photo fields (each with "<field>State"). */
internal class SectionSpec(val name: String, val text: List<String>, val dates: List<String>, val photos: List<String>)

internal class Section(val spec: SectionSpec) {
    val values = LinkedHashMap<String, String?>()
    val photos = LinkedHashMap<String, PhotoSlot>().apply { spec.photos.forEach { put(it, PhotoSlot(null, "AWAIT")) } }
}

internal class FreeSpaceRec(
    val fromCity: CityRec?, val fromDate: LocalDate?,
    val toCity: CityRec?, val toDate: LocalDate?,
    val count: Int?
)

internal class DriverRec(val id: Long, val phoneKey: String, var phone: String, var password: String) {
    var name: String? = null
    var surname: String? = null
    var email: String? = null
    var birthday: LocalDate? = null
    var carType = "DEFAULT"
    var avatar: String? = null
    var verified = false
    var existTrailer = false
    val sections = LinkedHashMap<String, Section>().apply { SECTIONS.forEach { put(it.name, Section(it)) } }
    var freeSpace: FreeSpaceRec? = null
    val notifications = ArrayList<StoredNotification>()
    val subscriptions = ArrayList<PushSubscription>()
    val locations = ArrayList<DriverLocation>()
    val tokens = ArrayList<String>()
    var lastSms: String? = null
}

internal class OrderRec(
    val id: Long,
    val no: String,
    val from: CityRec,
    val to: CityRec,
    val countCar: Int,
    val distance: Int?,
    val money: Int?,
    val nds: Boolean,
    val cargo: String?,
    val description: String?,
    val departure: Instant,
    val clientPhone: String?,
    val managerPhone: String?
) {
    var status = "IDLE"
    var driver: DriverRec? = null
    /** Increases with every assignment; "orders/my" lists the highest first. */
    var taken = 0L
    var paid = false
    val actDocuments = ArrayList<Pair<Long, String>>()
}

internal class OrderFilter(val money: Long?, val distance: Long?, val sortType: String?, val nds: Boolean)

internal val ORDER_STATUSES = listOf("IDLE", "REQUESTED", "ACCEPTED", "HANDLING", "HANDLING_ACCEPT", "WORKING", "ENDED", "CANCELED")
internal val APPROVE_STATES = listOf("AWAIT", "REJECTED", "CONFIRMED", "PROGRESS", "ERROR", "UPLOADED", "LOCAL")
internal val CAR_TYPES = listOf("DEFAULT", "T", "W")
internal val NOTIFICATION_TYPES = listOf("NEWS", "ACCEPT_ORDER", "LOCATION")

internal val SECTIONS = listOf(
    SectionSpec("car", emptyList(), emptyList(), listOf("backTractorPhoto", "backTrailerPhoto", "frontTractorPhoto", "frontTrailerPhoto")),
    SectionSpec("company", listOf("name", "number"), emptyList(), listOf("photo")),
    SectionSpec("drivingLicense", listOf("number"), emptyList(), listOf("backPhoto", "frontPhoto")),
    SectionSpec("insurance", listOf("amount", "name", "number"), listOf("expirationDate"), listOf("photo")),
    SectionSpec("passport", listOf("number"), emptyList(), listOf("backPhoto", "frontPhoto"))
)

/** Stands for the server's base URL inside stored URLs, so they survive whatever port the server gets. */
internal const val BASE_URL_MARK = "{baseUrl}"

internal class BackendState(seedFile: File, private val zone: ZoneId) {

    /** "http://127.0.0.1:<port>/api/v1/" once the server is started. */
    var baseUrl: String = "http://127.0.0.1/api/v1/"

    private val random = SecureRandom()
    private val dateTime = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC)

    private var agreement = ""
    private val faq = ArrayList<JsonObject>()
    private val cities = LinkedHashMap<Long, CityRec>()
    private val drivers = LinkedHashMap<String, DriverRec>() // by phone key
    private val tokens = HashMap<String, DriverRec>()
    private val orders = LinkedHashMap<Long, OrderRec>()
    /** Uploaded files by path relative to the base URL ("temp/image/<id>.png"). */
    private val images = HashMap<String, ByteArray>()
    private val crashReports = ArrayList<String>()

    private var nextDriverId = 1L
    private var nextNotificationId = 1
    private var nextDocumentId = 1L
    private var takenCounter = 0L

    init {
        loadSeed(seedFile)
    }

    // ------------------------------------------------------------------------------------ seed

    private fun loadSeed(file: File) {
        if (!file.isFile) throw IllegalArgumentException("Seed file not found: ${file.absolutePath}")
        val root = JsonParser.parseString(file.readText(Charsets.UTF_8)).asJsonObject
        agreement = root.str("agreement") ?: ""
        root.arr("faq").forEach { faq += it.asJsonObject.deepCopy() }
        root.arr("cities").forEach {
            val c = it.asJsonObject
            val city = CityRec(c.long("id")!!, c.str("name")!!, c.str("countryName") ?: "Россия", c.dbl("lat") ?: 0.0, c.dbl("lng") ?: 0.0)
            cities[city.id] = city
        }
        root.arr("drivers").forEach { seedDriver(it.asJsonObject) }
        val today = LocalDate.now(zone)
        root.arr("orders").forEach { seedOrder(it.asJsonObject, today) }
        val now = Instant.now()
        root.arr("notifications").forEach {
            val n = it.asJsonObject
            val driver = driverOrFail(n.str("phone"))
            val stored = StoredNotification(
                id = nextNotificationId++,
                title = n.str("title") ?: "",
                body = n.str("body") ?: "",
                type = checkType(n.str("type") ?: "NEWS"),
                orderId = n.long("orderId"),
                readed = n.bool("readed") ?: false,
                date = now.minusSeconds((n.long("minutesAgo") ?: 0L) * 60)
            )
            driver.notifications += stored
        }
    }

    private fun seedDriver(d: JsonObject) {
        val phone = d.str("phone")!!
        val key = phoneKey(phone) ?: throw IllegalArgumentException("Bad seed phone $phone")
        val id = d.long("id") ?: nextDriverId
        nextDriverId = maxOf(nextDriverId, id + 1)
        val driver = DriverRec(id, key, phone, d.str("password")!!)
        driver.name = d.str("name")
        driver.surname = d.str("surname")
        driver.email = d.str("email")
        driver.birthday = d.str("birthday")?.let { LocalDate.parse(it) }
        driver.carType = d.str("carType")?.also { require(it in CAR_TYPES) { "Bad carType $it" } } ?: "DEFAULT"
        driver.avatar = d.str("avatar")
        driver.verified = d.bool("verified") ?: false
        d.obj("verification")?.let { v ->
            driver.existTrailer = v.bool("existTrailer") ?: false
            for (section in driver.sections.values) {
                val s = v.obj(section.spec.name) ?: continue
                (section.spec.text + section.spec.dates).forEach { section.values[it] = s.str(it) }
                for ((field, slot) in section.photos) {
                    slot.url = s.str(field)
                    slot.state = s.str(field + "State")?.also { require(it in APPROVE_STATES) { "Bad state $it" } } ?: "AWAIT"
                }
            }
        }
        drivers[key] = driver
    }

    private fun seedOrder(o: JsonObject, today: LocalDate) {
        val time = o.str("departureTime")?.let { LocalTime.parse(it) } ?: LocalTime.of(9, 0)
        val departure = today.plusDays(o.long("departureDayOffset") ?: 0L).atTime(time).atZone(zone).toInstant()
        val order = OrderRec(
            id = o.long("id")!!,
            no = o.str("no") ?: o.long("id").toString(),
            from = cities[o.long("fromCityId")] ?: throw IllegalArgumentException("Unknown fromCityId in order ${o.long("id")}"),
            to = cities[o.long("toCityId")] ?: throw IllegalArgumentException("Unknown toCityId in order ${o.long("id")}"),
            countCar = o.long("countCar")?.toInt() ?: 1,
            distance = o.long("distance")?.toInt(),
            money = o.long("money")?.toInt(),
            nds = o.bool("nds") ?: false,
            cargo = o.str("cargo"),
            description = o.str("description"),
            departure = departure,
            clientPhone = o.str("clientPhone"),
            managerPhone = o.str("managerPhone")
        )
        order.status = o.str("status")?.also { require(it in ORDER_STATUSES) { "Bad status $it" } } ?: "IDLE"
        order.paid = o.bool("paid") ?: false
        o.str("driverPhone")?.let {
            require(order.status != "IDLE") { "IDLE order ${order.id} cannot have a driver" }
            order.driver = driverOrFail(it)
            order.taken = ++takenCounter
        }
        o.arr("actDocuments").forEach { order.actDocuments += (nextDocumentId++ to it.asString) }
        orders[order.id] = order
    }

    // ------------------------------------------------------------------------------ helpers

    /** The last 10 digits of a phone, or null when it has fewer than 10 digits. */
    fun phoneKey(phone: String?): String? {
        val digits = phone?.filter { it.isDigit() } ?: return null
        return if (digits.length < 10) null else digits.takeLast(10)
    }

    fun driver(phone: String?): DriverRec? = phoneKey(phone)?.let { drivers[it] }

    fun driverOrFail(phone: String?): DriverRec =
        driver(phone) ?: throw IllegalArgumentException("No driver with phone $phone")

    private fun checkType(type: String): String {
        require(type in NOTIFICATION_TYPES) { "Unknown notification type $type (expected one of $NOTIFICATION_TYPES)" }
        return type
    }

    private fun date(instant: Instant): String = dateTime.format(instant)

    /** A calendar date as the start of that day in the server's (= the app's) time zone, written in UTC. */
    private fun date(day: LocalDate): String = date(day.atStartOfDay(zone).toInstant())

    private fun parseDay(value: String?, field: String): LocalDate? {
        if (value.isNullOrBlank()) return null
        return try {
            LocalDate.parse(value.trim())
        } catch (e: DateTimeParseException) {
            throw ApiException(400, "Некорректная дата в поле $field: «$value» (ожидается ГГГГ-ММ-ДД)")
        }
    }

    private fun externalUrl(url: String?): String? = url?.replace(BASE_URL_MARK, baseUrl)

    private fun internalUrl(url: String?): String? =
        if (url != null && url.startsWith(baseUrl)) BASE_URL_MARK + url.substring(baseUrl.length) else url

    private fun newPassword(): String = "%06d".format(random.nextInt(1_000_000))

    private fun sendSms(driver: DriverRec, phone: String) {
        val text = "password ${driver.password}"
        driver.lastSms = text
        println("SMS to $phone: $text")
        System.out.flush()
    }

    fun issueToken(driver: DriverRec): String {
        val bytes = ByteArray(24).also { random.nextBytes(it) }
        val token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
        tokens[token] = driver
        driver.tokens += token
        return token
    }

    fun authenticate(token: String?): DriverRec {
        if (token.isNullOrBlank()) throw ApiException(401, "Требуется авторизация")
        return tokens[token.trim()] ?: throw ApiException(401, "Сессия истекла, войдите снова")
    }

    private fun <T> page(items: List<T>, page: Int, size: Int, render: (T) -> JsonElement): JsonObject {
        if (size < 1) throw ApiException(400, "Размер страницы должен быть больше нуля")
        if (page < 0) throw ApiException(400, "Номер страницы не может быть отрицательным")
        val total = items.size
        val totalPages = (total + size - 1) / size
        val from = page.toLong() * size
        val content = if (from >= total) emptyList() else items.subList(from.toInt(), minOf(total, from.toInt() + size))
        return JsonObject().apply {
            add("content", JsonArray().apply { content.forEach { add(render(it)) } })
            addProperty("first", page == 0)
            addProperty("last", page >= totalPages - 1)
            addProperty("number", page)
            addProperty("numberOfElements", content.size)
            addProperty("size", size)
            addProperty("totalElements", total)
            addProperty("totalPages", totalPages)
        }
    }

    private fun empty() = JsonObject()

    // -------------------------------------------------------------------------------- render

    private fun cityJson(city: CityRec, count: Int? = null) = JsonObject().apply {
        addProperty("id", city.id)
        addProperty("name", city.name)
        if (count != null) addProperty("count", count)
        addProperty("countryName", city.countryName)
        addProperty("lat", city.lat)
        addProperty("lng", city.lng)
    }

    private fun orderJson(order: OrderRec, viewer: DriverRec) = JsonObject().apply {
        addProperty("id", order.id)
        addProperty("status", order.status)
        addProperty("no", order.no)
        add("from", cityJson(order.from))
        add("to", cityJson(order.to))
        addProperty("countCar", order.countCar)
        addProperty("distance", order.distance)
        addProperty("money", order.money)
        addProperty("nds", order.nds)
        addProperty("cargo", order.cargo)
        addProperty("description", order.description)
        addProperty("departureDate", date(order.departure))
        if (order.status == "WORKING" || order.status == "ENDED") addProperty("clientPhone", order.clientPhone)
        addProperty("managerPhone", order.managerPhone)
        addProperty("allowed", viewer.verified)
        addProperty("paid", order.paid)
        add("actDocuments", JsonArray().apply {
            order.actDocuments.forEach { (id, url) ->
                add(JsonObject().apply { addProperty("id", id); addProperty("photo", externalUrl(url)) })
            }
        })
    }

    private fun notificationJson(n: StoredNotification) = JsonObject().apply {
        addProperty("id", n.id)
        addProperty("title", n.title)
        addProperty("body", n.body)
        addProperty("type", n.type)
        if (n.orderId != null) add("params", JsonObject().apply { addProperty("orderId", n.orderId) })
        addProperty("readed", n.readed)
        addProperty("date", date(n.date))
    }

    private fun profileJson(d: DriverRec) = JsonObject().apply {
        addProperty("id", d.id)
        addProperty("email", d.email)
        addProperty("name", d.name)
        addProperty("surname", d.surname)
        addProperty("phone", d.phone)
        addProperty("birthday", d.birthday?.let { date(it) })
        addProperty("avatar", externalUrl(d.avatar))
        addProperty("verified", d.verified)
    }

    private fun verificationJson(d: DriverRec) = JsonObject().apply {
        for (section in d.sections.values) {
            add(section.spec.name, JsonObject().apply {
                section.spec.text.forEach { addProperty(it, section.values[it]) }
                section.spec.dates.forEach { f -> addProperty(f, section.values[f]?.let { date(LocalDate.parse(it)) }) }
                section.photos.forEach { (field, slot) ->
                    addProperty(field, externalUrl(slot.url))
                    addProperty(field + "State", slot.state)
                }
            })
        }
        addProperty("existTrailer", d.existTrailer)
    }

    private fun profileFullJson(d: DriverRec) = JsonObject().apply {
        addProperty("id", d.id)
        addProperty("avatar", externalUrl(d.avatar))
        addProperty("birthday", d.birthday?.let { date(it) })
        addProperty("carType", d.carType)
        addProperty("email", d.email)
        addProperty("name", d.name)
        addProperty("phone", d.phone)
        addProperty("surname", d.surname)
        add("verification", verificationJson(d))
        addProperty("verified", d.verified)
    }

    private fun freeSpaceJson(f: FreeSpaceRec?) = JsonObject().apply {
        if (f == null) return@apply
        f.fromCity?.let { add("fromCity", cityJson(it)) }
        f.fromDate?.let { addProperty("fromDate", date(it)) }
        f.toCity?.let { add("toCity", cityJson(it)) }
        f.toDate?.let { addProperty("toDate", date(it)) }
        f.count?.let { addProperty("count", it) }
    }

    // ------------------------------------------------------------------------------ account

    fun signIn(body: JsonObject): JsonElement {
        val driver = driver(body.textField("phone"))
        val password = body.textField("password")
        if (driver == null || password == null || driver.password != password) {
            throw ApiException(400, "Неверный телефон или пароль")
        }
        return JsonObject().apply { addProperty("token", issueToken(driver)) }
    }

    fun signUp(body: JsonObject): JsonElement {
        val phone = body.textField("phone")
        val key = phoneKey(phone) ?: throw ApiException(400, "Некорректный номер телефона")
        if (drivers.containsKey(key)) throw ApiException(409, "Пользователь с таким телефоном уже зарегистрирован")
        val driver = DriverRec(nextDriverId++, key, phone!!.filter { it.isDigit() }, newPassword())
        drivers[key] = driver
        sendSms(driver, phone)
        return empty()
    }

    fun forgotPassword(body: JsonObject): JsonElement {
        val phone = body.textField("phone")
        if (phoneKey(phone) == null) throw ApiException(400, "Некорректный номер телефона")
        val driver = driver(phone) ?: throw ApiException(404, "Пользователь с таким телефоном не найден")
        driver.password = newPassword()
        sendSms(driver, phone!!)
        return empty()
    }

    fun agreement(): JsonElement = JsonObject().apply { addProperty("text", agreement) }

    fun faq(): JsonElement = JsonArray().apply { faq.forEach { add(it.deepCopy()) } }

    // --------------------------------------------------------------------------- free space

    fun getFreeSpace(d: DriverRec): JsonElement = freeSpaceJson(d.freeSpace)

    fun putFreeSpace(d: DriverRec, body: JsonObject): JsonElement {
        val fromId = body.longField("fromCityId")
        val toId = body.longField("toCityId")
        val fromCity = fromId?.let { cities[it] ?: throw ApiException(400, "Город отправления не найден") }
        val toCity = toId?.let { cities[it] ?: throw ApiException(400, "Город прибытия не найден") }
        val count = body.longField("count")?.toInt()
        if (count != null && count < 0) throw ApiException(400, "Введите кол-во свободных мест")
        d.freeSpace = FreeSpaceRec(
            fromCity, parseDay(body.textField("fromDate"), "fromDate"),
            toCity, parseDay(body.textField("toDate"), "toDate"),
            count
        )
        return freeSpaceJson(d.freeSpace)
    }

    fun deleteFreeSpace(d: DriverRec): JsonElement {
        d.freeSpace = null
        return empty()
    }

    // ---------------------------------------------------------------------------------- geo

    fun searchCities(nameQ: String?, count: Int): JsonElement {
        fun norm(s: String) = s.trim().lowercase().replace('ё', 'е')
        val q = norm(nameQ ?: "")
        val limit = if (count <= 0) 10 else count
        val all = cities.values.toList()
        val found = when {
            q.isEmpty() -> all
            else -> {
                val exact = all.filter { norm(it.name) == q }
                if (exact.isNotEmpty()) exact
                else all.filter { norm(it.name).startsWith(q) }.sortedBy { it.name } +
                    all.filter { !norm(it.name).startsWith(q) && norm(it.name).contains(q) }.sortedBy { it.name }
            }
        }
        return JsonArray().apply { found.take(limit).forEach { add(cityJson(it)) } }
    }

    fun city(id: String): JsonElement {
        val city = id.trim().toLongOrNull()?.let { cities[it] } ?: throw ApiException(404, "Город не найден")
        return cityJson(city)
    }

    // ------------------------------------------------------------------------------- images

    private fun storeImage(folder: String, data: ByteArray): String {
        val path = "$folder/${UUID.randomUUID().toString().replace("-", "")}.png"
        images[path] = data
        return BASE_URL_MARK + path
    }

    private fun filePart(parts: List<MultipartPart>, name: String): MultipartPart {
        val part = parts.firstOrNull { it.name == name } ?: throw ApiException(400, "Не передан файл (часть «$name»)")
        if (part.data.isEmpty()) throw ApiException(400, "Передан пустой файл")
        return part
    }

    fun uploadTempImage(parts: List<MultipartPart>): JsonElement {
        val url = storeImage("temp/image", filePart(parts, "file").data)
        return JsonObject().apply { addProperty("url", externalUrl(url)) }
    }

    /** Bytes served for GET <base><path>, or null. Seeded pictures ("images/seed/…") are a 1×1 PNG. */
    fun image(path: String): ByteArray? =
        images[path] ?: if (path.startsWith("images/seed/")) PLACEHOLDER_PNG else null

    // ------------------------------------------------------------------------ notifications

    fun subscribe(d: DriverRec, body: JsonObject): JsonElement {
        val token = body.textField("token")?.takeIf { it.isNotBlank() } ?: throw ApiException(400, "Не указан токен устройства")
        d.subscriptions.removeAll { it.token == token }
        d.subscriptions += PushSubscription(token, body.textField("platform"), body.textField("appVersion"))
        return empty()
    }

    fun notifications(d: DriverRec, page: Int, size: Int): JsonElement =
        page(sortedNotifications(d), page, size) { notificationJson(it) }

    private fun sortedNotifications(d: DriverRec) =
        d.notifications.sortedWith(compareByDescending<StoredNotification> { it.date }.thenByDescending { it.id })

    fun readNotification(d: DriverRec, id: String): JsonElement {
        val index = id.toIntOrNull()?.let { n -> d.notifications.indexOfFirst { it.id == n } } ?: -1
        if (index < 0) throw ApiException(404, "Уведомление не найдено")
        val updated = d.notifications[index].copy(readed = true)
        d.notifications[index] = updated
        return notificationJson(updated)
    }

    fun unreadCount(d: DriverRec): JsonElement =
        JsonObject().apply { addProperty("count", d.notifications.count { !it.readed }) }

    fun addNotification(d: DriverRec, title: String, body: String, type: String, orderId: Long?): StoredNotification {
        val stored = StoredNotification(nextNotificationId++, title, body, checkType(type), orderId, false, Instant.now())
        d.notifications += stored
        return stored
    }

    fun notificationsOf(d: DriverRec): List<StoredNotification> = sortedNotifications(d)

    // ------------------------------------------------------------------------------- orders

    fun filter(req: ApiRequest): OrderFilter {
        val sort = req.query["sortType"]?.trim()?.uppercase()?.takeIf { it.isNotEmpty() && it != "DEF" }
        if (sort != null && sort !in listOf("TODAY", "SOON", "NOT_SOON")) {
            throw ApiException(400, "Неизвестный тип сортировки: $sort")
        }
        return OrderFilter(req.queryLong("money"), req.queryLong("distance"), sort, req.queryBool("nds") ?: false)
    }

    private fun matches(o: OrderRec, f: OrderFilter, today: LocalDate): Boolean {
        if (o.status != "IDLE") return false
        if (f.money != null && (o.money == null || o.money < f.money)) return false
        if (f.distance != null && (o.distance == null || o.distance > f.distance)) return false
        if (f.nds && !o.nds) return false
        val day = o.departure.atZone(zone).toLocalDate()
        return when (f.sortType) {
            "TODAY" -> day.isEqual(today)
            "SOON" -> day.isAfter(today) && !day.isAfter(today.plusDays(3))
            "NOT_SOON" -> day.isAfter(today.plusDays(3))
            else -> true
        }
    }

    private fun openOrders(f: OrderFilter): List<OrderRec> {
        val today = LocalDate.now(zone)
        return orders.values.filter { matches(it, f, today) }
            .sortedWith(compareBy<OrderRec> { it.departure }.thenBy { it.id })
    }

    fun ordersOnMap(f: OrderFilter): JsonElement {
        val counts = openOrders(f).groupingBy { it.from.id }.eachCount()
        return JsonArray().apply {
            cities.values.filter { (counts[it.id] ?: 0) > 0 }.forEach { add(cityJson(it, counts[it.id])) }
        }
    }

    fun ordersInCity(d: DriverRec, cityId: String, f: OrderFilter, page: Int, size: Int): JsonElement {
        val city = cityId.toLongOrNull()?.let { cities[it] } ?: throw ApiException(404, "Город не найден")
        return page(openOrders(f).filter { it.from.id == city.id }, page, size) { orderJson(it, d) }
    }

    fun myOrders(d: DriverRec, page: Int, size: Int): JsonElement {
        val mine = orders.values.filter { it.driver === d }
            .sortedWith(compareByDescending<OrderRec> { it.taken }.thenByDescending { it.id })
        return page(mine, page, size) { orderJson(it, d) }
    }

    private fun visibleOrder(d: DriverRec, id: String): OrderRec {
        val order = id.toLongOrNull()?.let { orders[it] }
        if (order == null || !(order.status == "IDLE" || order.driver === d)) throw ApiException(404, "Заказ не найден")
        return order
    }

    fun order(d: DriverRec, id: String): JsonElement = orderJson(visibleOrder(d, id), d)

    fun acceptOrder(d: DriverRec, id: String): JsonElement {
        val order = visibleOrder(d, id)
        if (order.status != "IDLE") throw ApiException(409, "Заказ уже взят, его нельзя принять повторно")
        order.status = if (d.verified) "ACCEPTED" else "REQUESTED"
        order.driver = d
        order.taken = ++takenCounter
        return orderJson(order, d)
    }

    fun notifyOrder(d: DriverRec, id: String, accept: Boolean?): JsonElement {
        if (accept == null) throw ApiException(400, "Не указан параметр accept")
        val order = visibleOrder(d, id)
        if (order.driver !== d || order.status != "HANDLING_ACCEPT") {
            throw ApiException(409, "Заказ не ожидает подтверждения")
        }
        order.status = if (accept) "WORKING" else "CANCELED"
        return orderJson(order, d)
    }

    fun endOrder(d: DriverRec, id: String, body: JsonElement): JsonElement {
        val order = visibleOrder(d, id)
        if (order.driver !== d || order.status != "WORKING") {
            throw ApiException(409, "Завершить можно только выполняемый заказ")
        }
        val urls = when {
            body.isJsonNull -> emptyList()
            body.isJsonArray -> body.asJsonArray.map { item ->
                val url = if (item.isJsonObject) item.asJsonObject.textField("photoUrl") else null
                url?.takeIf { it.isNotBlank() } ?: throw ApiException(400, "Каждый элемент должен содержать photoUrl")
            }
            else -> throw ApiException(400, "Ожидается список фотографий [{\"photoUrl\": …}]")
        }
        urls.forEach { order.actDocuments += (nextDocumentId++ to internalUrl(it)!!) }
        order.status = "ENDED"
        return orderJson(order, d)
    }

    fun setOrderStatus(orderId: Long, status: String, driver: DriverRec?) {
        require(status in ORDER_STATUSES) { "Unknown order status $status (expected one of $ORDER_STATUSES)" }
        val order = orders[orderId] ?: throw IllegalArgumentException("No order $orderId")
        order.status = status
        if (status == "IDLE") {
            order.driver = null
            order.taken = 0
        } else if (driver != null && order.driver !== driver) {
            order.driver = driver
            order.taken = ++takenCounter
        }
    }

    fun setOrderPaid(orderId: Long, paid: Boolean) {
        (orders[orderId] ?: throw IllegalArgumentException("No order $orderId")).paid = paid
    }

    fun orderStatus(orderId: Long): String? = orders[orderId]?.status

    fun orderDriverPhone(orderId: Long): String? = orders[orderId]?.driver?.phone

    // ------------------------------------------------------------------------------ profile

    fun profile(d: DriverRec): JsonElement = profileJson(d)

    fun profileFull(d: DriverRec): JsonElement = profileFullJson(d)

    fun updateProfile(d: DriverRec, body: JsonObject): JsonElement {
        val carType = body.textField("carType")
        if (carType != null && carType !in CAR_TYPES) throw ApiException(400, "Неизвестный тип автомобиля: $carType")
        if (body.has("birthday")) d.birthday = parseDay(body.textField("birthday"), "birthday")
        if (body.has("name")) d.name = body.textField("name")
        if (body.has("surname")) d.surname = body.textField("surname")
        if (body.has("email")) d.email = body.textField("email")
        if (carType != null) d.carType = carType
        return profileFullJson(d)
    }

    fun updateVerification(d: DriverRec, body: JsonObject): JsonElement {
        // Validate everything first so a bad request changes nothing.
        val sent = LinkedHashMap<Section, JsonObject>()
        for (section in d.sections.values) {
            val element = body.get(section.spec.name) ?: continue
            if (element.isJsonNull) continue
            if (!element.isJsonObject) throw ApiException(400, "Раздел ${section.spec.name} должен быть объектом")
            val s = element.asJsonObject
            section.spec.dates.forEach { parseDay(s.textField(it), it) }
            section.spec.text.forEach { s.textField(it) }
            section.spec.photos.forEach { s.textField(it) }
            sent[section] = s
        }
        val existTrailer = body.get("existTrailer")?.takeIf { !it.isJsonNull }?.let {
            if (it.isJsonPrimitive && it.asJsonPrimitive.isBoolean) it.asBoolean
            else throw ApiException(400, "Поле existTrailer должно быть true или false")
        }
        // A sent section replaces the stored one field by field (a field left out counts as null);
        // a photo whose URL changed waits for a new check.
        for ((section, s) in sent) {
            section.spec.text.forEach { section.values[it] = s.textField(it) }
            section.spec.dates.forEach { section.values[it] = parseDay(s.textField(it), it)?.toString() }
            for ((field, slot) in section.photos) {
                val url = internalUrl(s.textField(field))
                if (url != slot.url) {
                    slot.url = url
                    slot.state = "AWAIT"
                }
            }
        }
        if (existTrailer != null) d.existTrailer = existTrailer
        return profileFullJson(d)
    }

    fun setDocumentsState(d: DriverRec, state: String) {
        require(state in APPROVE_STATES) { "Unknown approve state $state (expected one of $APPROVE_STATES)" }
        d.sections.values.forEach { section -> section.photos.values.forEach { it.state = state } }
    }

    fun uploadAvatar(d: DriverRec, parts: List<MultipartPart>): JsonElement {
        d.avatar = storeImage("images/avatar", filePart(parts, "image").data)
        return profileJson(d)
    }

    fun location(d: DriverRec, body: JsonObject): JsonElement {
        val lat = body.doubleField("lat")
        val lng = body.doubleField("lng")
        if (lat == null || lng == null) throw ApiException(400, "Не указаны координаты lat и lng")
        d.locations += DriverLocation(lat, lng, Instant.now())
        return empty()
    }

    // ------------------------------------------------------------------------------- crashes

    fun addCrashReport(body: String) {
        crashReports += body
    }

    fun crashReports(): List<String> = crashReports.toList()

    // ------------------------------------------------------------------------------- tokens

    fun revokeTokens(d: DriverRec): Int {
        d.tokens.forEach { tokens.remove(it) }
        val n = d.tokens.size
        d.tokens.clear()
        return n
    }

    // ------------------------------------------------------------------- JSON field readers

    /** A request field as text: absent or null → null; numbers and booleans → their text. */
    private fun JsonObject.textField(name: String): String? {
        val e = get(name) ?: return null
        if (e.isJsonNull) return null
        if (!e.isJsonPrimitive) throw ApiException(400, "Поле $name должно быть строкой")
        return e.asString
    }

    private fun JsonObject.longField(name: String): Long? {
        val text = textField(name)?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return text.toLongOrNull() ?: text.toDoubleOrNull()?.takeIf { it % 1.0 == 0.0 }?.toLong()
            ?: throw ApiException(400, "Поле $name должно быть целым числом")
    }

    private fun JsonObject.doubleField(name: String): Double? {
        val text = textField(name)?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return text.toDoubleOrNull() ?: throw ApiException(400, "Поле $name должно быть числом")
    }

    // Seed readers (a bad seed is a programming error, not a 400).
    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString
    private fun JsonObject.long(name: String): Long? = get(name)?.takeIf { !it.isJsonNull }?.asLong
    private fun JsonObject.dbl(name: String): Double? = get(name)?.takeIf { !it.isJsonNull }?.asDouble
    private fun JsonObject.bool(name: String): Boolean? = get(name)?.takeIf { !it.isJsonNull }?.asBoolean
    private fun JsonObject.obj(name: String): JsonObject? = get(name)?.takeIf { it.isJsonObject }?.asJsonObject
    private fun JsonObject.arr(name: String): JsonArray = get(name)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

    companion object {
        /** A valid 1×1 PNG, served for the seeded pictures. */
        val PLACEHOLDER_PNG: ByteArray = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="
        )
    }
}
