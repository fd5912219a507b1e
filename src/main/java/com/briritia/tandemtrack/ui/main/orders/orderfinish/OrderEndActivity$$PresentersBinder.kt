/*
 * Describes to Moxy how OrderEndActivity gets its presenter: getPresenterFields returns one field
 * description, whose providePresenter asks the activity to build a new presenter and whose bind
 * stores the resulting instance into the activity's presenter property.
 */
package com.briritia.tandemtrack.ui.main.orders.orderfinish

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `OrderEndActivity$$PresentersBinder` : PresenterBinder<OrderEndActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<OrderEndActivity>> {
        return mutableListOf(presenterBinder())
    }

    inner class presenterBinder : PresenterField<OrderEndActivity>(
        "presenter",
        PresenterType.LOCAL,
        null,
        OrderEndPresenter::class.java
    ) {
        override fun bind(target: OrderEndActivity, presenter: MvpPresenter<*>) {
            // The cast holds because the instance passed here comes from providePresenter, which
            // returns an OrderEndPresenter.
            target.presenter = presenter as OrderEndPresenter
        }

        override fun providePresenter(delegateTarget: OrderEndActivity): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
