/*
 * Tells Moxy how to fill the presenter field of MenuActivity: one LOCAL field named "presenter"
 * gets its presenter from the activity's providePresenter, and bind then writes that presenter
 * into the field.
 */
package com.briritia.tandemtrack.ui.main.menu

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

// Moxy finds this binder by its class name
class `MenuActivity$$PresentersBinder` : PresenterBinder<MenuActivity>() {

    inner class presenterBinder : PresenterField<MenuActivity>("presenter", PresenterType.LOCAL, null, MenuPresenter::class.java) {

        override fun bind(target: MenuActivity, presenter: MvpPresenter<*>) {
            // The cast matches the MenuPresenter class declared for this field above.
            target.presenter = presenter as MenuPresenter
        }

        override fun providePresenter(delegated: MenuActivity) = delegated.providePresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<MenuActivity>> {
        val presenters = ArrayList<PresenterField<MenuActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }
}
