/*
 * Lets the MVP library fill SignInActivity's presenter field. The one field entry, tagged
 * "presenter" with local scope, gets its presenter from the activity's providePresenter. It then
 * casts that presenter and stores it in the activity.
 */
package com.briritia.tandemtrack.ui.authorization.signin

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SignInActivity$$PresentersBinder` : PresenterBinder<SignInActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<SignInActivity>> {
        return ArrayList<PresenterField<SignInActivity>>(1).apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder : PresenterField<SignInActivity>("presenter", PresenterType.LOCAL, null, SignInPresenter::class.java) {
        override fun bind(target: SignInActivity, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if it is handed a presenter that is not a SignInPresenter.
            target.presenter = presenter as SignInPresenter
        }

        override fun providePresenter(delegated: SignInActivity): MvpPresenter<*> {
            // Delegates creation to the activity, so the interactor passed in is chosen there.
            return delegated.providePresenter()
        }
    }
}
