// Stand-in for Anko's AnkoContext (org.jetbrains.anko), written for this app: only the context it
// carries, which is all the app reads from it.
package org.jetbrains.anko

import android.content.Context

interface AnkoContext<out T> {
    val ctx: Context
}
