/*
 * Declares one presenter for NotificationsFragment: a local presenter kept under the name
 * "presenter" with type NotificationsPresenter, created by the fragment's providePresenter and
 * then written into its presenter property.
 */
package com.briritia.tandemtrack.ui.main.notification

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `NotificationsFragment$$PresentersBinder` : PresenterBinder<NotificationsFragment>() {

    override fun getPresenterFields() = mutableListOf<PresenterField<NotificationsFragment>>().apply {
        add(presenterBinder())
    }

    inner class presenterBinder : PresenterField<NotificationsFragment>("presenter", PresenterType.LOCAL, null, NotificationsPresenter::class.java) {

        override fun bind(target: NotificationsFragment, presenter: MvpPresenter<*>) {
            // The cast only succeeds when the presenter handed in is a NotificationsPresenter; any
            // other type throws ClassCastException.
            target.presenter = presenter as NotificationsPresenter
        }

        override fun providePresenter(delegated: NotificationsFragment) = delegated.providePresenter()

    }

}
