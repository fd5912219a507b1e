/*
 * Hands the MVP library a new AgreementView$$State, which AgreementPresenter uses as its
 * viewState.
 */
package com.briritia.tandemtrack.ui.authorization.agreement

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AgreementPresenter$$ViewStateProvider` : ViewStateProvider(){
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AgreementView$$State`()
    }
}
