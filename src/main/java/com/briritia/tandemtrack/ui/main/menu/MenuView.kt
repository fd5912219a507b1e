/*
 * Declares the menu screen's view calls and, through StateStrategyType, how the view state queues
 * each one.
 */
package com.briritia.tandemtrack.ui.main.menu

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.tandemtrack.data.models.ProfileFull

interface MenuView : MvpView {

    /**
     * AddToEndSingleStrategy keeps only the latest call per method, so a view that attaches later
     * gets the most recent profile and count.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProfile(profileData: ProfileFull)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCountNotification(count: Int)

    /**
     * These run once on the views attached at the time and are not replayed to views that attach
     * afterwards.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun stopLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun ReLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openScreenViewState(itemMenu: ItemMenu)
}
