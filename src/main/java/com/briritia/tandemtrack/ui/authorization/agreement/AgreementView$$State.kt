/*
 * Sits between AgreementPresenter and the attached views. Each showAgreement call is wrapped in a
 * command, recorded in the command queue and then applied to every attached view. Because the
 * strategy is AddToEndStrategy, the command stays queued, so a view that attaches later also
 * receives the text.
 */
package com.briritia.tandemtrack.ui.authorization.agreement

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy

class `AgreementView$$State` : MvpViewState<AgreementView>(), AgreementView {
    override fun showAgreement(text: String) {
        val command = ShowAgreementCommand(text)
        mViewCommands.beforeApply(command)
        // With no view attached, the method returns after beforeApply, so the command stays queued
        // for the next view and afterApply is skipped.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showAgreement(text)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Keeps the text so that apply can replay the same call on a view that attaches later.
     */
    inner class ShowAgreementCommand(val text: String) : ViewCommand<AgreementView>("showAgreement", AddToEndStrategy::class.java) {
        override fun apply(view: AgreementView) {
            view.showAgreement(text)
        }
    }
}
