/*
 * Hands the MVP library a new SignInView$$State, the object that records commands sent to sign-in
 * views.
 */
package com.briritia.tandemtrack.ui.authorization.signin

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SignInPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SignInView$$State`()
}
