/*
 * Relays onSuccessfulSignUp from SignUpPresenter to every attached view, recording each call as a
 * command in the queue first.
 */
package com.briritia.tandemtrack.ui.authorization.signup

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `SignUpView$$State` : MvpViewState<SignUpView>(), SignUpView {

    inner class OnSuccessfulSignUpCommand(val phone: String) : ViewCommand<SignUpView>("onSuccessfulSignUp", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.onSuccessfulSignUp(phone)
        }
    }

    override fun onSuccessfulSignUp(phone: String) {
        val command = OnSuccessfulSignUpCommand(phone)
        mViewCommands.beforeApply(command)
        // With no view attached, the return skips afterApply, so the command stays queued and is
        // applied once a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onSuccessfulSignUp(phone)
        }
        mViewCommands.afterApply(command)
    }
}
