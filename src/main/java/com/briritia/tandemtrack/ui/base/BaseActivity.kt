package com.briritia.tandemtrack.ui.base

import android.support.annotation.DrawableRes
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import com.arellomobile.mvp.MvpAppCompatActivity
import com.briritia.tandemtrack.R

/**
 * Base of the app's activities. The Up arrow acts as Back unless a subclass overrides
 * onOptionsItemSelected.
 */
open class BaseActivity : MvpAppCompatActivity() {

    /**
     * Call after setContentView. A layout with a toolbar view gets it as the action bar; the
     * action bar then shows the Up arrow.
     */
    fun setupHomeButton() {
        findViewById<Toolbar?>(R.id.toolbar)?.let { setSupportActionBar(it) }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Replaces the Up arrow with icon; call after setupHomeButton.
     */
    fun setupIconToolbar(@DrawableRes icon: Int) {
        supportActionBar?.setHomeAsUpIndicator(icon)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
