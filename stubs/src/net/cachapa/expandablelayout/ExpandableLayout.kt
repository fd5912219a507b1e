// Stand-in for ExpandableLayout (net.cachapa.expandablelayout), written for this app: a FrameLayout
// that starts collapsed (GONE) and shows or hides its content on toggle().
package net.cachapa.expandablelayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ExpandableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var isExpanded: Boolean
        get() = visibility == VISIBLE
        set(value) {
            visibility = if (value) VISIBLE else GONE
        }

    init {
        isExpanded = false
    }

    fun toggle() {
        isExpanded = !isExpanded
    }
}
