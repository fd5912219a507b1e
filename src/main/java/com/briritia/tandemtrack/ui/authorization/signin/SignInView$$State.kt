/*
 * Sits between SignInPresenter and any attached SignInView. Each of the four view methods wraps
 * its call in a command and records it in mViewCommands. It then forwards the call to every
 * attached view and marks the command applied. Each inner command class replays its one method
 * when applied to a view, and all of them use OneExecutionStateStrategy.
 */
package com.briritia.tandemtrack.ui.authorization.signin

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `SignInView$$State` : MvpViewState<SignInView>(), SignInView {
    override fun openRecoveryPasswordScreen() {
        val command = OpenRecoveryPasswordScreenCommand()
        // beforeApply runs before the view check, so the command is recorded even when no view is
        // attached.
        mViewCommands.beforeApply(command)
        // With no view attached, the method returns before afterApply is reached.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openRecoveryPasswordScreen()
        }
        // afterApply is called only after every attached view has received the call.
        mViewCommands.afterApply(command)
    }

    override fun openSignUpScreen() {
        val command = OpenSignUpScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openSignUpScreen()
        }
        mViewCommands.afterApply(command)
    }

    override fun onSuccessfulSignIn() {
        val command = OnSuccessfulSignInCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onSuccessfulSignIn()
        }
        mViewCommands.afterApply(command)
    }

    override fun onSuccessfulIntro() {
        val command = OnSuccessfulIntroCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onSuccessfulIntro()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The string names the command, and the strategy class decides how the command queue keeps or
     * drops it.
     */
    inner class OnSuccessfulIntroCommand : ViewCommand<SignInView>("onSuccessfulIntro", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignInView) {
            view.onSuccessfulIntro()
        }
    }

    inner class OnSuccessfulSignInCommand : ViewCommand<SignInView>("onSuccessfulSignIn", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignInView) {
            view.onSuccessfulSignIn()
        }
    }

    inner class OpenSignUpScreenCommand : ViewCommand<SignInView>("openSignUpScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignInView) {
            view.openSignUpScreen()
        }
    }

    inner class OpenRecoveryPasswordScreenCommand : ViewCommand<SignInView>("openRecoveryPasswordScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignInView) {
            view.openRecoveryPasswordScreen()
        }
    }
}
