/*
 * Tells the MVP library, Moxy, how to fill MapFragment's presenter: one local-scope field with no
 * tag, created through the fragment's own providePresenter and then assigned back into it.
 */
package com.briritia.tandemtrack.ui.main.orders.map

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `MapFragment$$PresentersBinder` : PresenterBinder<MapFragment>() {

    override fun getPresenterFields(): List<PresenterField<MapFragment>> {
        val presenters = mutableListOf<PresenterField<MapFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<MapFragment>("presenter",
            PresenterType.LOCAL, null, MapPresenter::class.java) {

        override fun bind(target: MapFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field is declared with MapPresenter::class.java and
            // providePresenter returns a MapPresenter.
            target.presenter = presenter as MapPresenter
        }

        override fun providePresenter(target: MapFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }
}
