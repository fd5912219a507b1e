/*
 * Lets the Moxy framework fill OrdersFragment's presenter field. The single field entry is
 * local-scoped, builds its presenter through the fragment's providePresenter and assigns the
 * result back by cast.
 */
package com.briritia.tandemtrack.ui.main.orders.orders

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

open class `OrdersFragment$$PresentersBinder` : PresenterBinder<OrdersFragment>() {

  open inner class presenterBinder : PresenterField<OrdersFragment>("presenter", PresenterType.LOCAL, null, OrdersPresenter::class.java) {
    override fun bind(fragment: OrdersFragment , presenter: MvpPresenter<*>) {
      fragment.presenter = presenter as OrdersPresenter
    }

    override fun providePresenter(fragment: OrdersFragment): MvpPresenter<*> = fragment.providePresenter()
  }

  /**
   * Builds a new list holding that one entry on each call.
   */
  override fun getPresenterFields(): List<PresenterField<OrdersFragment>> {
    val result = ArrayList<PresenterField<OrdersFragment>>()
    result.add(presenterBinder())
    return result
  }
}
