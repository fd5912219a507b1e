// Stand-in for kotlinx.coroutines.experimental.android (0.2x), written for this app: UI is the
// main-thread dispatcher of kotlinx-coroutines-android 1.x.
package kotlinx.coroutines.experimental.android

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

val UI: MainCoroutineDispatcher
    get() = Dispatchers.Main
