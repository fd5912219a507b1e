/*
 * Declares the list screen contract the presenter drives and the strategy each call gets in its
 * view state. List updates keep only their latest call, opening details and stopping refresh run
 * once, and placeholder and search calls are grouped by tag. ListView$$State mirrors these
 * annotations in its command classes, so a change here must be matched there.
 */
package com.briritia.tandemtrack.ui.base.list

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.tandemtrack.ui.base.PlaceHolderView
import me.pelmetia.extension.AddToEndSingleByTagStateStrategy

interface ListView<T> : MvpView, PlaceHolderView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateList()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setList(items: List<T>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openDetailScreen(item: T)

    /**
     * Re-declared only to attach a strategy and tag; the body still calls PlaceHolderView's own
     * implementation.
     */
    @StateStrategyType(value = AddToEndSingleByTagStateStrategy::class, tag = "placeholder")
    override fun placeHolderHide() = super.placeHolderHide()

    @StateStrategyType(value = AddToEndSingleByTagStateStrategy::class, tag = "placeholder")
    override fun placeHolderNotHave(@DrawableRes idImage: Int?, @StringRes idString: Int) = super.placeHolderNotHave(idImage, idString)

    @StateStrategyType(value = AddToEndSingleByTagStateStrategy::class, tag = "placeholder")
    override fun placeHolderNotHaveString(string: String?) = super.placeHolderNotHaveString(string)

    @StateStrategyType(value = AddToEndSingleByTagStateStrategy::class, tag = "placeholder")
    override fun placeHolderNotFound(@DrawableRes idImage: Int, @StringRes idString: Int) = super.placeHolderNotFound(idImage, idString)

    @StateStrategyType(value = AddToEndSingleByTagStateStrategy::class, tag = "placeholder")
    override fun placeHolderNetwork() = super.placeHolderNetwork()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun stopRefreshing()

    /**
     * Both search calls use the tag "search", separate from the placeholder tag.
     */
    @StateStrategyType(value = AddToEndSingleByTagStateStrategy::class, tag = "search")
    fun searchEnable()

    @StateStrategyType(value = AddToEndSingleByTagStateStrategy::class, tag = "search")
    fun searchDisable()
}
