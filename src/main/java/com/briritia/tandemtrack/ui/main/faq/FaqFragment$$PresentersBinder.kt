/*
 * Lets the Moxy MVP library fill FaqFragment's presenter field: it describes one local presenter,
 * gets it from the fragment's providePresenter and assigns it back after a cast.
 */
package com.briritia.tandemtrack.ui.main.faq

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `FaqFragment$$PresentersBinder` : PresenterBinder<FaqFragment>() {

  open inner class presenterBinder : PresenterField<FaqFragment>("presenter", PresenterType.LOCAL, null, FaqPresenter::class.java) {

    override fun bind(target: FaqFragment, presenter: MvpPresenter<*>) {
      // The cast depends on the presenter being the one built by providePresenter, which is a
      // FaqPresenter.
      target.presenter = presenter as FaqPresenter
    }

    override fun providePresenter(delegateTarget: FaqFragment): MvpPresenter<*> {
      return delegateTarget.providePresenter()
    }

  }

  override fun getPresenterFields(): MutableList<PresenterField<FaqFragment>> {
    val presenters = ArrayList<PresenterField<FaqFragment>>()
    presenters.add(presenterBinder())
    return presenters
  }

}
