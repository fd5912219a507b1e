/*
 * Stands between the presenter and attached list screens. Each ListView call is wrapped in a
 * command, passed to the command queue's strategy, then forwarded to every attached view. When no
 * view is attached, the method returns after queueing, so the command waits in mViewCommands and
 * Moxy replays it when a view attaches. The nested command classes carry the arguments plus a tag
 * and strategy, and apply repeats the original call on one view.
 */
package com.briritia.tandemtrack.ui.base.list

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import me.pelmetia.extension.AddToEndSingleByTagStateStrategy

open class `ListView$$State`<T> : MvpViewState<ListView<T>>(), ListView<T> {
    /**
     * beforeApply runs the strategy first; AddToEndSingleStrategy drops earlier UpdateListCommands
     * and appends this one, so at most one waits for replay.
     */
    override fun updateList() {
        val command = UpdateListCommand()
        mViewCommands.beforeApply(command)

        // Without a view, the command stays queued and afterApply is skipped, which matters for
        // one-shot commands that must still run on the next attach.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.updateList()
        }

        // For AddToEndSingleStrategy this step leaves the queue unchanged, so the last update
        // stays available for views that attach later.
        mViewCommands.afterApply(command)
    }

    /**
     * The command keeps a reference to the same list the presenter keeps filling, so a replay
     * shows its current contents, not a snapshot.
     */
    override fun setList(items: List<T>) {
        val command = SetListCommand(items)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setList(items)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy queues the command before delivery and removes it in afterApply
     * once a view got it, so a tap opens details once; with no view attached it opens on the next
     * attach.
     */
    override fun openDetailScreen(item: T) {
        val command = OpenDetailScreenCommand(item)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openDetailScreen(item)
        }

        mViewCommands.afterApply(command)
    }

    override fun placeHolderHide() {
        val command = PlaceHolderHideCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.placeHolderHide()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * idImage may be null while idString may not; both are stored unchanged in the command for
     * replay.
     */
    override fun placeHolderNotHave(@DrawableRes idImage: Int?, @StringRes idString: Int) {
        val command = PlaceHolderNotHaveCommand(idImage, idString)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.placeHolderNotHave(idImage, idString)
        }

        mViewCommands.afterApply(command)
    }

    override fun placeHolderNotHaveString(string: String?) {
        val command = PlaceHolderNotHaveStringCommand(string)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.placeHolderNotHaveString(string)
        }

        mViewCommands.afterApply(command)
    }

    override fun placeHolderNotFound(@DrawableRes idImage: Int, @StringRes idString: Int) {
        val command = PlaceHolderNotFoundCommand(idImage, idString)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.placeHolderNotFound(idImage, idString)
        }

        mViewCommands.afterApply(command)
    }

    override fun placeHolderNetwork() {
        val command = PlaceHolderNetworkCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.placeHolderNetwork()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * One-shot like openDetailScreen, so a refresh stopped while detached is stopped once when the
     * view returns.
     */
    override fun stopRefreshing() {
        val command = StopRefreshingCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.stopRefreshing()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * searchEnable and searchDisable share the tag "search", which the by-tag strategy receives
     * with each command.
     */
    override fun searchEnable() {
        val command = SearchEnableCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.searchEnable()
        }

        mViewCommands.afterApply(command)
    }

    override fun searchDisable() {
        val command = SearchDisableCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.searchDisable()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Inner classes, so each command is typed by the enclosing state's T; the first constructor
     * argument is the tag and the second the strategy class.
     */
    inner class SetListCommand(val items: List<T>) : ViewCommand<ListView<T>>("setList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ListView<T>) {
            view.setList(items)
        }
    }

    inner class UpdateListCommand : ViewCommand<ListView<T>>("updateList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ListView<T>) {
            view.updateList()
        }
    }

    inner class OpenDetailScreenCommand(val item: T) : ViewCommand<ListView<T>>("openDetailScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ListView<T>) {
            view.openDetailScreen(item)
        }
    }

    inner class StopRefreshingCommand : ViewCommand<ListView<T>>("stopRefreshing", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ListView<T>) {
            view.stopRefreshing()
        }

    }

    /**
     * All five placeholder commands share the tag "placeholder", matching the tag given to those
     * methods in ListView.
     */
    inner class PlaceHolderNetworkCommand : ViewCommand<ListView<T>>("placeholder", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: ListView<T>) {
            view.placeHolderNetwork()
        }
    }

    inner class SearchEnableCommand : ViewCommand<ListView<T>>("search", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: ListView<T>) {
            view.searchEnable()
        }

    }

    inner class SearchDisableCommand : ViewCommand<ListView<T>>("search", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: ListView<T>) {
            view.searchDisable()
        }

    }

    inner class PlaceHolderNotHaveCommand(val idImage: Int?,
                                          val idString: Int) : ViewCommand<ListView<T>>("placeholder", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: ListView<T>) {
            view.placeHolderNotHave(idImage, idString)
        }
    }

    /**
     * Unlike placeHolderNotHave, both ids here are non-null.
     */
    inner class PlaceHolderNotFoundCommand(val idImage: Int,
                                           val idString: Int) : ViewCommand<ListView<T>>("placeholder", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: ListView<T>) {
            view.placeHolderNotFound(idImage, idString)
        }
    }

    inner class PlaceHolderNotHaveStringCommand(val string: String?) : ViewCommand<ListView<T>>("placeholder", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: ListView<T>) {
            view.placeHolderNotHaveString(string)
        }
    }

    /**
     * Hiding is one more "placeholder" command, carrying no arguments.
     */
    inner class PlaceHolderHideCommand : ViewCommand<ListView<T>>("placeholder", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: ListView<T>) {
            view.placeHolderHide()
        }
    }

}
