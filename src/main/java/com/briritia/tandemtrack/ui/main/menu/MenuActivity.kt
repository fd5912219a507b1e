/*
 * Hosts a side drawer whose rows, built by MenuAdapter, send the chosen ItemMenu to MenuPresenter.
 * The presenter answers through openScreenViewState, which either starts ProfileActivity or swaps
 * the fragment in the container and updates the drawer highlight, title and toolbar. Photos picked
 * through EasyImage go to the presenter for upload. The presenter pushes profile data, the
 * notification count and loading states back through the MenuView methods, which write into the
 * drawer header and the adapter.
 */
package com.briritia.tandemtrack.ui.main.menu

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.business.menu.MenuInteractorImpl
import com.briritia.tandemtrack.business.profile.ProfileInteractorImpl
import com.briritia.tandemtrack.data.models.ProfileFull
import com.briritia.tandemtrack.ui.base.BaseActivity
import com.briritia.tandemtrack.ui.main.contacts.ContactsFragment
import com.briritia.tandemtrack.ui.main.faq.FaqFragment
import com.briritia.tandemtrack.ui.main.notification.NotificationsFragment
import com.briritia.tandemtrack.ui.main.orders.map.MapFragment
import com.briritia.tandemtrack.ui.main.orders.myorders.MyOrdersFragment
import com.briritia.tandemtrack.ui.main.profile.ProfileActivity
import com.squareup.picasso.Picasso

import java.io.File

import kotlinx.android.synthetic.main.activity_menu.*

import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

import showSelectorPhoto

class MenuActivity : BaseActivity(), MenuView {

    /**
     * Filled by Moxy before use, using the presenter from providePresenter.
     */
    @InjectPresenter
    lateinit var presenter: MenuPresenter

    @ProvidePresenter
    fun providePresenter() = MenuPresenter(MenuInteractorImpl(), ProfileInteractorImpl())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu)
        setupHomeButton()

        setupIconToolbar(R.drawable.ic_navbar_hamburger)
        recyclerViewNav.layoutManager = LinearLayoutManager(this@MenuActivity)
        recyclerViewNav.isNestedScrollingEnabled = false
        recyclerViewNav.adapter = menuAdapter
        headerLayout.onClick { openScreenFromMenu(ItemMenu.PROFILE) }
        userPhotoBtn.onClick { showSelectorPhoto(this) }
        // A launch flagged with the "notification" extra goes straight to the notifications
        // screen; the drawer is not closed here.
        if(intent.getBooleanExtra("notification",false))openScreen(ItemMenu.NOTIFICATIONS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EasyImage reads the picker result, then calls back with either an error or the picked
        // files.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
            override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {
                e?.printStackTrace()
            }

            override fun onImagesPicked(imagesFiles: List<File>, source: EasyImage.ImageSource, type: Int) {
                // Only the first picked file is handed to the presenter.
                presenter.uploadUserPhoto(imagesFiles[0])
            }
        })
    }

    private val menuAdapter = MenuAdapter(this@MenuActivity::openScreenFromMenu)

    /**
     * Every screen change passes through the presenter, which calls openScreenViewState back on
     * this activity.
     */
    fun openScreen(itemMenu: ItemMenu) = presenter.openScreen(itemMenu)

    private fun openScreenFromMenu(itemMenu: ItemMenu) {
        closeDrawer()
        openScreen(itemMenu)
    }

    /**
     * PROFILE opens its own activity and leaves the drawer highlight unchanged; every other item
     * replaces the fragment.
     */
    override fun openScreenViewState(itemMenu: ItemMenu) {
        when (itemMenu) {
            ItemMenu.PROFILE -> startActivity(Intent(this,ProfileActivity::class.java))
            else -> startFragment(itemMenu)

        }
    }

    /**
     * Only the home button, shown as the hamburger icon, does anything. Every item is reported as
     * handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home -> openDrawer()
        }
        return true
    }

    private fun closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START)
    }

    internal fun openDrawer() {
        drawerLayout.openDrawer(Gravity.START)
    }

    /**
     * Back closes an open drawer first and leaves the activity only when the drawer is shut.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Highlights the chosen row, clears the back stack, shows the new fragment and sets the title.
     * The toolbar is hidden only for MAIN.
     */
    internal fun startFragment(itemMenu: ItemMenu) {
        menuAdapter.itemMenu = itemMenu
        menuAdapter.notifyDataSetChanged()

        // Pops synchronously until the back stack is empty, so the replaced fragment becomes the
        // only screen and Back does not return to an older one.
        while (supportFragmentManager.backStackEntryCount > 0)
            supportFragmentManager.popBackStackImmediate()

        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, getFragment(itemMenu))
                .commit()

        title = getString(itemMenu.titleIdRes)

        toolbar.visibleOrGone(visible = itemMenu != ItemMenu.MAIN)
    }

    /**
     * Items with no mapping here get a blank Fragment.
     */
    private fun getFragment(itemMenu: ItemMenu) = when (itemMenu) {
        ItemMenu.MAIN -> MapFragment()
        ItemMenu.MY_ORDERS -> MyOrdersFragment()
        ItemMenu.NOTIFICATIONS -> NotificationsFragment()
        ItemMenu.FAQ -> FaqFragment()
        ItemMenu.CONTACTS -> ContactsFragment()
        else -> Fragment()
    }

    override fun showProfile(profileData: ProfileFull) {
        Picasso.with(baseContext)
                .load(profileData.avatar)
                .placeholder(R.drawable.ic_profile)
                .into(profileImage)
        // The header name is whatever ProfileFull.toString returns.
        username.text = profileData.toString()
    }

    @SuppressLint("SetTextI18n")
    override fun setCountNotification(count: Int) {
        // The counter is drawn on the NOTIFICATIONS row, so every row is rebound to show the new
        // value.
        menuAdapter.countNotifications = count
        menuAdapter.notifyDataSetChanged()
    }

    override fun startLoading() {
        loadingText.setOnClickListener(null)
        loadingText.text = resources.getString(R.string.loading)
        loadingText.background = null
        profileProgressBar.visibility = View.VISIBLE
    }

    override fun stopLoading() {
        profileProgressBar.visibility = View.GONE
        loadingText.setOnClickListener(null)
    }

    /**
     * Shows the reloading text on a gradient background. Tapping it only removes its own listener.
     */
    override fun ReLoading() {
        profileProgressBar.visibility = View.GONE
        loadingText.text = resources.getString(R.string.reloading)
        loadingText.background = resources.getDrawable(R.drawable.rounded_gradient_background)
        loadingText.setOnClickListener {
            loadingText.setOnClickListener(null)
        }
        loadingText.visibility = View.VISIBLE
    }
}
