/*
 * Contract for the order screen, where each method's strategy decides replay. The last shown order
 * is kept for reattached views, while navigation to the end screen and stopping the refresh run
 * once.
 */
package com.briritia.tandemtrack.ui.main.orders.order

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.tandemtrack.data.models.Order

interface OrderView: MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showOrder(order: Order)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openEndOrderScreen(order: Order)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun stopRefreshing()
}
