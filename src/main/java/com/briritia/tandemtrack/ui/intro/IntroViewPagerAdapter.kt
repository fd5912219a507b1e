/*
 * Supplies one IntroViewPagerFragment per drawable ID, in list order. Pages that are destroyed
 * off-screen are rebuilt through getItem, which creates them again from their ID.
 */
package com.briritia.tandemtrack.ui.intro

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class IntroViewPagerAdapter(
    fragmentManager: FragmentManager,
    private val imageResourcesList: List<Int>
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return IntroViewPagerFragment.newInstance(
            imageResourcesList[position]
        )
    }

    override fun getCount() =
        imageResourcesList.size

}
