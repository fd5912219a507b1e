package com.briritia.tandemtrack

import android.app.Application
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.briritia.tandemtrack.notifications.MessagingService
import com.briritia.tandemtrack.ui.main.menu.ItemMenu
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import com.readystatesoftware.chuck.ChuckInterceptor
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

// Helpers shared by this area's tests: menu navigation, list rows, started activities and
// services, pushes and the calls the app made.

private fun MenuActivity.menuRow(item: ItemMenu): View? =
    findViewById<RecyclerView>(R.id.recyclerViewNav).findViewHolderForAdapterPosition(ItemMenu.generateMenu().indexOf(item))?.itemView

/** Scrolls the drawer to the row of [item] and taps it. */
fun AppTest.open(menu: MenuActivity, item: ItemMenu) {
    menu.findViewById<RecyclerView>(R.id.recyclerViewNav).scrollToPosition(ItemMenu.generateMenu().indexOf(item))
    waitFor("menu row $item") { menu.menuRow(item) != null }
    menu.menuRow(item)!!.performClick()
}

/** The unread badge on the notifications row, or null while it is hidden. */
fun MenuActivity.badge(): String? =
    menuRow(ItemMenu.NOTIFICATIONS)?.findViewById<TextView>(R.id.counter)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

/** The rows the current list screen shows. */
fun MenuActivity.rows(): List<View> =
    findViewById<RecyclerView>(R.id.recyclerView)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty()

/** The row whose title starts with [title]. */
fun MenuActivity.row(title: String): View? =
    rows().firstOrNull { it.findViewById<TextView>(R.id.title).text.startsWith(title) }

/** Waits until the app has started an activity of [type] and returns its intent; other starts are passed over. */
fun AppTest.waitForStart(type: Class<*>): Intent = waitForIntent(type) { shadowOf(app as Application).nextStartedActivity }

/** Waits until the app has started a service of [type] and returns its intent; other starts are passed over. */
fun AppTest.waitForService(type: Class<*>): Intent = waitForIntent(type) { shadowOf(app as Application).nextStartedService }

private fun AppTest.waitForIntent(type: Class<*>, next: () -> Intent?): Intent {
    var found: Intent? = null
    waitFor("${type.simpleName} started") {
        found = generateSequence(next).firstOrNull {
            (it.component?.className ?: app.packageManager.resolveService(it, 0)?.serviceInfo?.name) == type.name
        }
        found != null
    }
    return found!!
}

/**
 * A push as the device delivers it: the c2dm broadcast with the data payload as string extras,
 * which the manifest's GcmBroadcastReceiver forwards to MessagingService; that service then runs.
 */
fun AppTest.push(vararg data: Pair<String, String>): MessagingService {
    val push = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
    data.forEach { (key, value) -> push.putExtra(key, value) }
    app.sendBroadcast(push)
    val forwarded = waitForService(MessagingService::class.java)
    return Robolectric.buildService(MessagingService::class.java, forwarded).create().startCommand(0, 1).get()
}

/** The calls the app made to this test's backend, as "METHOD path" (path after /api/v1/). */
fun AppTest.calls(): List<String> = ChuckInterceptor.transactions()
    .filter { it.url.startsWith(server.url) }
    .map { "${it.method} ${it.url.removePrefix(server.url).substringBefore('?')}" }

/** How many [method] calls to [path] (after /api/v1/, no query) this test's backend has answered. */
fun AppTest.answered(method: String, path: String) =
    ChuckInterceptor.transactions().count { it.method == method && it.url == server.url + path && it.code != null }

/**
 * Passes the app's calls on to the stand-in, holding back the answer to the first GET of [held]
 * (path after /api/v1/, no query) until released, as on a slow network; that answer is the one
 * the stand-in gave when asked.
 */
class HoldingProxy(target: String, private val held: String) {
    private val gate = CountDownLatch(1)
    private val heldOnce = AtomicBoolean(false)
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url = "http://127.0.0.1:${http.address.port}/api/v1/"

    /** Whether the answer to [held] has been fetched and is being held back (or was). */
    val holding get() = heldOnce.get()

    init {
        http.executor = Executors.newCachedThreadPool()
        http.createContext("/") { exchange ->
            val path = exchange.requestURI.toString().removePrefix("/api/v1/")
            val call = URL(target + path).openConnection() as HttpURLConnection
            call.requestMethod = exchange.requestMethod
            exchange.requestHeaders.forEach { (name, values) -> call.setRequestProperty(name, values.joinToString(",")) }
            val body = exchange.requestBody.readBytes()
            if (body.isNotEmpty()) call.apply { doOutput = true }.outputStream.use { it.write(body) }
            val answer = (if (call.responseCode < 400) call.inputStream else call.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
            if (exchange.requestMethod == "GET" && path.substringBefore('?') == held && heldOnce.compareAndSet(false, true)) gate.await()
            exchange.responseHeaders.add("Content-Type", call.contentType ?: "application/json")
            exchange.sendResponseHeaders(call.responseCode, if (answer.isEmpty()) -1 else answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        http.start()
    }

    fun release() = gate.countDown()

    fun stop() {
        release()
        http.stop(0)
    }
}
