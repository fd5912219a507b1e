package com.briritia.tandemtrack.ui.authorization.reset

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy

class `RecoveryPasswordView$$State` : MvpViewState<RecoveryPasswordView>(), RecoveryPasswordView {
    override fun openSingUpScreen() {
        val command = OpenSingUpScreenCommand()
        // The command is queued before delivery so views that attach later still receive it.
        mViewCommands.beforeApply(command)
        // With no view attached, the command stays queued and is replayed on attach.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openSingUpScreen()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndStrategy keeps every call, so each one reopens registration on replay.
     */
    inner class OpenSingUpScreenCommand : ViewCommand<RecoveryPasswordView>("openSingUpScreen", AddToEndStrategy::class.java) {
        override fun apply(view: RecoveryPasswordView) {
            view.openSingUpScreen()
        }
    }
}
