/*
 * Sits between RecoveryPasswordPresenter and the attached views. An openSignUpScreen call becomes
 * a command, which is recorded in the command queue and then applied to every attached view.
 * AddToEndStrategy keeps the command queued, so it is replayed to views that attach later.
 */
package com.briritia.tandemtrack.ui.authorization.reset

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy

class `RecoveryPasswordView$$State` : MvpViewState<RecoveryPasswordView>(), RecoveryPasswordView {
    override fun openSignUpScreen() {
        val command = OpenSignUpScreenCommand()
        mViewCommands.beforeApply(command)
        // When no view is attached, the method returns after beforeApply, which leaves the command
        // queued and skips afterApply.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openSignUpScreen()
        }
        mViewCommands.afterApply(command)
    }

    inner class OpenSignUpScreenCommand : ViewCommand<RecoveryPasswordView>("openSignUpScreen", AddToEndStrategy::class.java) {
        override fun apply(view: RecoveryPasswordView) {
            view.openSignUpScreen()
        }
    }
}
