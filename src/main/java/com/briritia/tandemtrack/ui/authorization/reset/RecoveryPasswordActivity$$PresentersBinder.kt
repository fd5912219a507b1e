/*
 * Tells the MVP library how to fill the presenter field of RecoveryPasswordActivity. One field
 * descriptor obtains the presenter from the activity's providePresenter and writes it back into
 * the activity after a cast. getPresenterFields returns a new list holding that single descriptor.
 */
package com.briritia.tandemtrack.ui.authorization.reset

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `RecoveryPasswordActivity$$PresentersBinder` : PresenterBinder<RecoveryPasswordActivity>() {

    /**
     * Registered under the field name "presenter" as a LOCAL presenter with a null tag, and typed
     * as RecoveryPasswordPresenter.
     */
    inner class presenterBinder : PresenterField<RecoveryPasswordActivity>("presenter", PresenterType.LOCAL, null, RecoveryPasswordPresenter::class.java) {
        override fun providePresenter(activity : RecoveryPasswordActivity): MvpPresenter<*> {
            return activity.providePresenter()
        }

        override fun bind(activity : RecoveryPasswordActivity, presenter : MvpPresenter<*>) {
            // The cast throws ClassCastException if the library passes a presenter of another
            // type.
            activity.presenter = presenter as RecoveryPasswordPresenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<RecoveryPasswordActivity>> {
        return mutableListOf<PresenterField<RecoveryPasswordActivity>>(this.presenterBinder())
    }
}
