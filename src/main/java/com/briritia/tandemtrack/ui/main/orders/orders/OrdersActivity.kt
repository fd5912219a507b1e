/*
 * Hosts an OrdersFragment for one city. The launching intent must carry a "cityName" string for
 * the title and an "id" Int, which is copied into the fragment's arguments. A toolbar filter
 * action opens FiltersActivity.
 */
package com.briritia.tandemtrack.ui.main.orders.orders

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.ui.base.BaseActivity
import com.briritia.tandemtrack.ui.main.filters.FiltersActivity
import org.jetbrains.anko.startActivity

class OrdersActivity : BaseActivity() {

    companion object {
        private const val ITEM_FILTER_ID = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        setupHomeButton()
        title = "Заказы ${intent.extras.getString("cityName")}"
        val fragment = OrdersFragment()
        val bundle = Bundle()
        // The cast fails if the extra is missing or not an Int, for example a Long id.
        bundle.putInt("id", intent.extras["id"] as Int)
        fragment.arguments = bundle
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item gets ITEM_FILTER_ID as its id so that onOptionsItemSelected can match it.
        menu.add(Menu.NONE, ITEM_FILTER_ID, Menu.NONE, "Фильтр")
                .setIcon(R.drawable.ic_filter)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        when (item.itemId) {
            ITEM_FILTER_ID -> startActivity<FiltersActivity>()
        }
        // Returns true whatever item was chosen and whatever the superclass returned.
        return true
    }
}
