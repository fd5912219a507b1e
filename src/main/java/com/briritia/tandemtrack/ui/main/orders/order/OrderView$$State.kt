/*
 * Moxy view state for OrderView. Each view method wraps its call in a command, lets the command
 * queue record it according to its strategy, calls every attached view and then marks it applied.
 * When no view is attached, the command stays queued and is replayed later. This is how results
 * from the presenter's coroutines reach a view that is recreated.
 */
package com.briritia.tandemtrack.ui.main.orders.order

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.briritia.tandemtrack.data.models.Order

class `OrderView$$State` : MvpViewState<OrderView>(), OrderView {

    override fun showOrder(order: Order) {
        val command = ShowOrderCommand(order)
        mViewCommands.beforeApply(command)

        // afterApply runs only when at least one view got the call. For one-execution commands,
        // that step is what removes them from the queue.
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showOrder(order)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openEndOrderScreen(order: Order) {
        val command = OpenEndOrderScreenCommand(order)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openEndOrderScreen(order)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun stopRefreshing() {
        val command = StopRefreshingCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.stopRefreshing()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * AddToEndSingle keeps only the latest showOrder, so a reattached view sees just the newest
     * order.
     */
    inner class ShowOrderCommand(val order: Order) : ViewCommand<OrderView>("showOrder", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OrderView) {
            view.showOrder(order)
        }
    }

    inner class OpenEndOrderScreenCommand(val order: Order) : ViewCommand<OrderView>("openEndOrderScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OrderView) {
            view.openEndOrderScreen(order)
        }
    }

    inner class StopRefreshingCommand : ViewCommand<OrderView>("stopRefreshing", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OrderView) {
            view.stopRefreshing()
        }
    }

}
