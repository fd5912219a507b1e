/*
 * Links OrderActivity to its presenter for the MVP library's binding step. getPresenterFields
 * reports a single local field named "presenter", and the inner field class either creates an
 * OrderPresenter through the activity or assigns one to the activity.
 */
package com.briritia.tandemtrack.ui.main.orders.order

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `OrderActivity$$PresentersBinder` : PresenterBinder<OrderActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<OrderActivity>> {
        val list = ArrayList<PresenterField<OrderActivity>>()
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<OrderActivity>("presenter", PresenterType.LOCAL, null, OrderPresenter::class.java) {
        override fun bind(activity: OrderActivity, presenter: MvpPresenter<*>) {
            // The cast holds as long as the library hands back the presenter built by
            // providePresenter, which is always an OrderPresenter.
            activity.presenter = presenter as OrderPresenter
        }

        override fun providePresenter(activity: OrderActivity): MvpPresenter<*> {
            return activity.providePresenter()
        }
    }
}
