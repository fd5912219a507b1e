// Stand-in for Anko's support-fragment intent helpers (org.jetbrains.anko.support.v4), written for
// this app: starts a real activity from a v4 Fragment's host activity.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.support.v4.app.Fragment
import org.jetbrains.anko.AnkoInternals

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)
