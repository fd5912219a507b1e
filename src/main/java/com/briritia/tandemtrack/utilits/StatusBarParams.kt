/*
 * Lets the window draw under a transparent status bar on Lollipop and later, keeping the layout
 * stable; older versions are left unchanged.
 */
package com.briritia.tandemtrack.utilits

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window

object StatusBarParams {
    fun setParams(w: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            w.statusBarColor = Color.TRANSPARENT
        }
    }
}
