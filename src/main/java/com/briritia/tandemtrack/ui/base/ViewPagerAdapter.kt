/*
 * Pager adapter over fragments supplied from outside: addFragment appends a fragment and its title
 * together, and pages appear in the order of those calls.
 */
package com.briritia.tandemtrack.ui.base

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class ViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private val fragmentList = mutableListOf<Fragment>()
    /**
     * Kept index-aligned with fragmentList; addFragment is the only place that fills either list.
     */
    private val fragmentTitleList = mutableListOf<String>()

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size

    override fun getPageTitle(position: Int): CharSequence = fragmentTitleList[position]

    fun addFragment(fragment: Fragment, title: String) {
        fragmentList.add(fragment)
        fragmentTitleList.add(title)
    }
}
