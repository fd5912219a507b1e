/*
 * Tells the MVP library how to create and attach the activity's presenter. It declares one LOCAL
 * field named "presenter", takes its instance from the activity's providePresenter, and stores it
 * into the activity's presenter property.
 */
package com.briritia.tandemtrack.ui.main.orders.freespace

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `FreeSpaceActivity$$PresentersBinder` : PresenterBinder<FreeSpaceActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<FreeSpaceActivity>> {
        val delegates = ArrayList<PresenterField<FreeSpaceActivity>>()
        delegates.add(presenterBinder())
        return delegates
    }

    inner class presenterBinder : PresenterField<FreeSpaceActivity>(
            "presenter", PresenterType.LOCAL, null, FreeSpacePresenter::class.java) {

        override fun bind(target: FreeSpaceActivity, presenter: MvpPresenter<*>) {
            // The cast holds because the activity's providePresenter always returns a
            // FreeSpacePresenter.
            target.presenter = presenter as FreeSpacePresenter
        }

        override fun providePresenter(delegateActivity: FreeSpaceActivity): MvpPresenter<*> {
            return delegateActivity.providePresenter()
        }
    }

}
