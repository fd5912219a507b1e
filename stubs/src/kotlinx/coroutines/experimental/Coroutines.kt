// Stand-in for the kotlinx.coroutines.experimental API (0.2x), written for this app: a thin adapter
// that runs the app's launch/async/delay calls on kotlinx-coroutines 1.x.
@file:OptIn(DelicateCoroutinesApi::class)

package kotlinx.coroutines.experimental

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.async as asyncIn
import kotlinx.coroutines.cancelChildren as cancelChildrenOf
import kotlinx.coroutines.launch as launchIn

/** The shared background pool of the old API; here the 1.x default dispatcher. */
val CommonPool: CoroutineDispatcher
    get() = Dispatchers.Default

typealias Deferred<T> = kotlinx.coroutines.Deferred<T>

typealias Job = kotlinx.coroutines.Job

/** A job to pass in a coroutine's context, so that its children can be cancelled together. */
fun Job(): Job = kotlinx.coroutines.Job()

fun Job.cancelChildren() = cancelChildrenOf()

/** Starts a coroutine that is not bound to any scope, as the old top-level launch did. */
fun launch(context: CoroutineContext = Dispatchers.Default, block: suspend CoroutineScope.() -> Unit): Job =
    GlobalScope.launchIn(context, block = block)

/** Starts a coroutine computing a value, not bound to any scope, as the old top-level async did. */
fun <T> async(context: CoroutineContext = Dispatchers.Default, block: suspend CoroutineScope.() -> T): Deferred<T> =
    GlobalScope.asyncIn(context, block = block)

suspend fun delay(time: Long) = kotlinx.coroutines.delay(time)
