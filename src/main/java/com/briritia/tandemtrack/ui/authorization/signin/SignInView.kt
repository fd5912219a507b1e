/*
 * Lists the four navigation callbacks SignInPresenter can send to the sign-in screen. Each is
 * marked OneExecutionStateStrategy, and the view state passes that same strategy to the command it
 * builds for that callback.
 */
package com.briritia.tandemtrack.ui.authorization.signin

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface SignInView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onSuccessfulSignIn()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onSuccessfulIntro()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openSignUpScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openRecoveryPasswordScreen()
}
