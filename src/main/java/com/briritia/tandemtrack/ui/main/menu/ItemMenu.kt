/*
 * Pairs each menu entry with its icon and title resources, and generateMenu returns all six in a
 * fixed order.
 */
package com.briritia.tandemtrack.ui.main.menu

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

import com.briritia.tandemtrack.R

enum class ItemMenu(@DrawableRes val iconIdRes: Int, @StringRes val titleIdRes: Int) {
    MAIN(R.drawable.ic_home, R.string.main_search_orders),
    MY_ORDERS(R.drawable.ic_orders_m, R.string.my_orders),
    NOTIFICATIONS(R.drawable.ic_news, R.string.notifications),
    FAQ(R.drawable.ic_question_m, R.string.faq),
    CONTACTS(R.drawable.ic_contact, R.string.project_contacts),
    PROFILE(R.drawable.ic_profile, R.string.profile),
    ;

    companion object {
        /**
         * Entries are listed by hand, so a new constant appears here only when it is also added to
         * this list.
         */
        fun generateMenu() = listOf(MAIN, MY_ORDERS, NOTIFICATIONS, FAQ, CONTACTS, PROFILE)
    }
}
