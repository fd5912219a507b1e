/*
 * Tells Moxy how to create and inject the fragment's single presenter. Moxy reads the field list
 * from getPresenterFields, creates each presenter through providePresenter and passes it to bind,
 * which assigns it to the fragment.
 */
package com.briritia.tandemtrack.ui.main.orders.myorders

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

// Moxy locates this binder by its generated class name
class `MyOrdersFragment$$PresentersBinder` : PresenterBinder<MyOrdersFragment>() {

    inner class presenterBinder : PresenterField<MyOrdersFragment>("presenter", PresenterType.LOCAL, null, MyOrdersPresenter::class.java) {

        override fun bind(target: MyOrdersFragment, presenter : MvpPresenter<*>) {
            target.presenter = presenter as MyOrdersPresenter
        }

        override fun providePresenter(delegated: MyOrdersFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<MyOrdersFragment>> {
        val list = ArrayList<PresenterField<MyOrdersFragment>>()
        list.add(presenterBinder())
        return list
    }
}
