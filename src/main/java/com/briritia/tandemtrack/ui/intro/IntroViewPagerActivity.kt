/*
 * Runs an intro slideshow of five image pages in a ViewPager, with a TabLayout as the page
 * indicator and a button to skip straight to sign-in. onCreate sets the layout and status bar,
 * then bindViewPager builds the adapter from a list of drawable IDs whose order is the page order.
 * Skipping starts SignInActivity and finishes this activity, so Back does not return to the intro.
 */
package com.briritia.tandemtrack.ui.intro

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.ui.authorization.signin.SignInActivity
import com.briritia.tandemtrack.utilits.StatusBarParams
import me.pelmetia.extension.onClick
import org.jetbrains.anko.startActivity

class IntroViewPagerActivity : AppCompatActivity() {

    private lateinit var viewPager: ViewPager
    private lateinit var pagerAdapter: IntroViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro_viewpager)
        StatusBarParams.setParams(window)

        // These drawable IDs also pick each page's description in IntroViewPagerFragment, so a new
        // image needs a matching branch there.
        bindViewPager(
            arrayListOf(
                R.drawable.bg_reg,
                R.drawable.bg_odrer,
                R.drawable.bg_home,
                R.drawable.bg_free,
                R.drawable.bg_filtr
            )
        )

        findViewById<TextView>(R.id.skipBtn).onClick {
            startActivity<SignInActivity>()
            finish()
        }

    }

    private fun bindViewPager(imageResourcesList: List<Int>) {
        viewPager = findViewById(R.id.intro_viewpager)
        pagerAdapter = IntroViewPagerAdapter(this.supportFragmentManager, imageResourcesList)
        viewPager.adapter = pagerAdapter
        // This runs after the adapter is set, so the tabs are built from its pages: one tab per
        // drawable.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)
    }

}
