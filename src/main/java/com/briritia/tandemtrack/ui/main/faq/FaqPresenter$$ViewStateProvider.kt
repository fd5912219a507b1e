/*
 * Supplies the view state for FaqPresenter: a ListView state typed to FaqItemModel, which Moxy
 * uses to hold view commands for the attached view.
 */
package com.briritia.tandemtrack.ui.main.faq

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.briritia.tandemtrack.ui.base.list.`ListView$$State`

class `FaqPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ListView$$State`<FaqItemModel>()
    }

}
