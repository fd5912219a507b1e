/*
 * Screen that lists FAQ entries through the shared list fragment, with Moxy building its presenter
 * from providePresenter.
 */
package com.briritia.tandemtrack.ui.main.faq

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.tandemtrack.business.faq.FaqInteractorImpl
import com.briritia.tandemtrack.ui.base.list.AbstractListFragment

class FaqFragment : AbstractListFragment<FaqItemModel>(), FaqView {

    @InjectPresenter
    override lateinit var presenter: FaqPresenter

    /**
     * The empty lambda means a row tap does nothing beyond the adapter's own expand handling.
     */
    override val adapter: FaqAdapter = FaqAdapter({})

    @ProvidePresenter
    fun providePresenter() = FaqPresenter(FaqInteractorImpl())
}
