/*
 * Declares the one callback the presenter sends the sign-up screen, delivered once per call and
 * not replayed after reattach.
 */
package com.briritia.tandemtrack.ui.authorization.signup

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface SignUpView : MvpView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onSuccessfulSignUp(phone: String)
}
