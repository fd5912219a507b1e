/*
 * Supplies the MVP library with the view state that SignUpPresenter sends its view commands
 * through.
 */
package com.briritia.tandemtrack.ui.authorization.signup

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SignUpPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SignUpView$$State`()
    }
}
