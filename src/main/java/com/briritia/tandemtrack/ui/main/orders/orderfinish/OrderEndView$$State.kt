/*
 * Records every OrderEndView call as a command so it can be replayed to views that attach later.
 * Each method builds a command and lets the command queue apply that method's strategy in
 * beforeApply. It then forwards the call to every attached view and calls afterApply. The
 * strategies decide what survives: one kept entry each for the order, the list and the refresh, a
 * shared tag for the progress dialog, and one-shot delivery for closing the screen.
 */
package com.briritia.tandemtrack.ui.main.orders.orderfinish

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.briritia.tandemtrack.data.models.Order
import me.pelmetia.extension.AddToEndSingleByTagStateStrategy

class `OrderEndView$$State` : MvpViewState<OrderEndView>(), OrderEndView {

    override fun showOrder(order: Order) {
        val showOrderCommand = ShowOrderCommand(order)
        // The command is queued before the views are checked, so it is kept even when no view is
        // attached and is delivered on attach.
        mViewCommands.beforeApply(showOrderCommand)

        // With no views, returning here also skips afterApply, so a one-shot command such as
        // closing the screen stays queued until a view receives it.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showOrder(order)
        }

        mViewCommands.afterApply(showOrderCommand)
    }

    override fun setList(items: List<String>) {
        val setListCommand = SetListCommand(items)
        mViewCommands.beforeApply(setListCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setList(items)
        }

        mViewCommands.afterApply(setListCommand)
    }

    override fun updateList() {
        val updateListCommand = UpdateListCommand()
        mViewCommands.beforeApply(updateListCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.updateList()
        }

        mViewCommands.afterApply(updateListCommand)
    }

    override fun hideProgressDialog() {
        val hideProgressDialogCommand = HideProgressDialogCommand()
        mViewCommands.beforeApply(hideProgressDialogCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideProgressDialog()
        }

        mViewCommands.afterApply(hideProgressDialogCommand)
    }

    override fun showProgressDialog(percentage: Int) {
        val showProgressDialogCommand = ShowProgressDialogCommand(percentage)
        mViewCommands.beforeApply(showProgressDialogCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showProgressDialog(percentage)
        }

        mViewCommands.afterApply(showProgressDialogCommand)
    }

    override fun closeScreenSuccessful() {
        val closeScreenSuccessfulCommand = CloseScreenSuccessfulCommand()
        mViewCommands.beforeApply(closeScreenSuccessfulCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.closeScreenSuccessful()
        }

        mViewCommands.afterApply(closeScreenSuccessfulCommand)
    }

    /**
     * Uses OneExecutionStateStrategy, so afterApply drops it once it has run on a view, and
     * reattaching does not close the screen again.
     */
    inner class CloseScreenSuccessfulCommand : ViewCommand<OrderEndView>("closeScreenSuccessful", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: OrderEndView) {
            mvpView.closeScreenSuccessful()
        }
    }

    /**
     * Shares the ProgressDialog tag with HideProgressDialogCommand, unlike the other commands,
     * whose tags are their method names, so the by-tag strategy groups show and hide together.
     */
    inner class ShowProgressDialogCommand(val percentage: Int) : ViewCommand<OrderEndView>("ProgressDialog", AddToEndSingleByTagStateStrategy::class.java) {

        override fun apply(mvpView: OrderEndView) {
            mvpView.showProgressDialog(percentage)
        }
    }

    inner class HideProgressDialogCommand : ViewCommand<OrderEndView>("ProgressDialog", AddToEndSingleByTagStateStrategy::class.java) {

        override fun apply(mvpView: OrderEndView) {
            mvpView.hideProgressDialog()
        }
    }

    /**
     * Carries no data, and under AddToEndSingleStrategy repeated refreshes collapse to a single
     * queued entry.
     */
    inner class UpdateListCommand : ViewCommand<OrderEndView>("updateList", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: OrderEndView) {
            mvpView.updateList()
        }
    }

    inner class SetListCommand(val items: List<String>) : ViewCommand<OrderEndView>("setList", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: OrderEndView) {
            mvpView.setList(items)
        }
    }

    inner class ShowOrderCommand(val order: Order) : ViewCommand<OrderEndView>("showOrder", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: OrderEndView) {
            mvpView.showOrder(order)
        }
    }
}
