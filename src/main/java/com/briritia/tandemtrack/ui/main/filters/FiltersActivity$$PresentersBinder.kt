/*
 * Tells the Moxy MVP library how to fill FiltersActivity's presenter field. It reports one local
 * presenter field, creates the presenter through the activity's own factory method and assigns the
 * result back into the activity.
 */
package com.briritia.tandemtrack.ui.main.filters

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `FiltersActivity$$PresentersBinder` : PresenterBinder<FiltersActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<FiltersActivity>> {
        val presenters = ArrayList<PresenterField<FiltersActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<FiltersActivity>("presenter", PresenterType.LOCAL, null,
            FiltersPresenter::class.java) {

        override fun bind(target: FiltersActivity?, presenter: MvpPresenter<*>?) {
            // The cast relies on Moxy passing in the FiltersPresenter that providePresenter below
            // returned.
            target!!.presenter = presenter as FiltersPresenter
        }

        override fun providePresenter(delegated: FiltersActivity?): MvpPresenter<*> {
            return delegated!!.providePresenter()
        }
    }
}
