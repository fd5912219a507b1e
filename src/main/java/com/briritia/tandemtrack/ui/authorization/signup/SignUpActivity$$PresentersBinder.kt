/*
 * Tells the MVP library which presenter field SignUpActivity has and how to fill it. The library
 * reads the list from getPresenterFields, calls providePresenter on each entry to build the
 * instance, then calls bind to store it in the activity.
 */
package com.briritia.tandemtrack.ui.authorization.signup

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SignUpActivity$$PresentersBinder` : PresenterBinder<SignUpActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<SignUpActivity>> {
        val presenters = ArrayList<PresenterField<SignUpActivity>>()
        
        presenters.add(presenterBinder())
        
        return presenters
    }
    
    inner class presenterBinder : PresenterField<SignUpActivity>(
        "presenter",
        PresenterType.LOCAL,
        null,
        SignUpPresenter::class.java
    )  {
        override fun providePresenter(target: SignUpActivity): MvpPresenter<*> {
            return target.providePresenter()
        }
        
        override fun bind(target: SignUpActivity, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as SignUpPresenter
        }
        
    }
}
