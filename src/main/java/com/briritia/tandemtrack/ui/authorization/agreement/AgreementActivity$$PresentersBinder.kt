/*
 * Tells the MVP library how to fill the presenter field of AgreementActivity. One field descriptor
 * creates the presenter by calling the activity's providePresenter and then assigns it back to the
 * activity after a cast. getPresenterFields returns a new list holding only that descriptor.
 */
package com.briritia.tandemtrack.ui.authorization.agreement

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `AgreementActivity$$PresentersBinder` : PresenterBinder<AgreementActivity>() {

    /**
     * Registered under the field name "presenter" as a LOCAL presenter with a null tag, and typed
     * as AgreementPresenter.
     */
    inner class presenterBinder : PresenterField<AgreementActivity>("presenter", PresenterType.LOCAL, null, AgreementPresenter::class.java) {
        override fun providePresenter(activity : AgreementActivity): MvpPresenter<*> {
            return activity.providePresenter()
        }

        override fun bind(activity : AgreementActivity, presenter : MvpPresenter<*>) {
            // The cast throws ClassCastException if the library hands over a presenter of any
            // other type.
            activity.presenter = presenter as AgreementPresenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<AgreementActivity>> {
        return mutableListOf<PresenterField<AgreementActivity>>(this.presenterBinder())
    }
}
