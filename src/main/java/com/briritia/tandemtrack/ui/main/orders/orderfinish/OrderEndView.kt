/*
 * Declares the view contract for the order-completion screen. Each method's StateStrategyType
 * annotation sets how the view state keeps that call for views that attach later.
 */
package com.briritia.tandemtrack.ui.main.orders.orderfinish

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.tandemtrack.data.models.Order
import me.pelmetia.extension.AddToEndSingleByTagStateStrategy

interface OrderEndView : MvpView{
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showOrder(order: Order)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setList(items: List<String>)


    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateList()

    /**
     * Hide and show carry the same tag, so their strategy can treat them as one progress-dialog
     * entry.
     */
    @StateStrategyType(tag = "ProgressDialog", value = AddToEndSingleByTagStateStrategy::class)
    fun hideProgressDialog()

    @StateStrategyType(tag = "ProgressDialog", value = AddToEndSingleByTagStateStrategy::class)
    fun showProgressDialog(percentage: Int)

    /**
     * Closing is one-shot: it is delivered once and not replayed on reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreenSuccessful()
}
