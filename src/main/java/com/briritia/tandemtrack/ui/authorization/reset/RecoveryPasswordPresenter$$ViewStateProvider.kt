/*
 * Hands the MVP library a new RecoveryPasswordView$$State, which RecoveryPasswordPresenter uses as
 * its viewState.
 */
package com.briritia.tandemtrack.ui.authorization.reset

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `RecoveryPasswordPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RecoveryPasswordView$$State`()
    }
}
