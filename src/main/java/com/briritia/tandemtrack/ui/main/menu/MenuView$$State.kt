/*
 * Queues each MenuView call as a ViewCommand, so views attached to the presenter get it now and
 * views that attach later can have it replayed. Each forwarding method builds a command and hands
 * it to mViewCommands.beforeApply. It then calls the same method on every attached view and
 * finishes with afterApply. Each command class carries the call's arguments plus a tag and
 * strategy that decide how long it stays queued: profile and notification count keep only their
 * latest call, while loading, reloading and screen-opening calls are one-shot.
 */
package com.briritia.tandemtrack.ui.main.menu

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.briritia.tandemtrack.data.models.ProfileFull

class `MenuView$$State` : MvpViewState<MenuView>(), MenuView {

    override fun openScreenViewState(itemMenu: ItemMenu) {
        val command = OpenScreenViewStateCommand(itemMenu)
        // beforeApply comes first so the command is queued even when no view is attached.
        // Returning early below skips afterApply, which leaves a one-shot command waiting to be
        // delivered once a view attaches.
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openScreenViewState(itemMenu)
        }
        mViewCommands.afterApply(command)
    }


    override fun showProfile(profileData: ProfileFull) {
        val command = ShowProfileCommand(profileData)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showProfile(profileData)
        }
        mViewCommands.afterApply(command)
    }

    override fun setCountNotification(count: Int) {
        val command = SetCountNotificationCommand(count)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setCountNotification(count)
        }
        mViewCommands.afterApply(command)
    }

    override fun startLoading() {
        val command = StartLoadingCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.startLoading()
        }
        mViewCommands.afterApply(command)
    }

    override fun stopLoading() {
        val command = StopLoadingCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.stopLoading()
        }
        mViewCommands.afterApply(command)
    }

    override fun ReLoading() {
        val command = ReLoadingCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.ReLoading()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Under OneExecutionStateStrategy a loading command is dropped after it reaches the attached
     * views, so a view that attaches later does not see it again.
     */
    inner class StartLoadingCommand :
        ViewCommand<MenuView>("startLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MenuView) =
            view.startLoading()
    }

    inner class StopLoadingCommand :
        ViewCommand<MenuView>("stopLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MenuView) =
            view.stopLoading()
    }

    inner class ReLoadingCommand :
        ViewCommand<MenuView>("ReLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MenuView) =
            view.ReLoading()
    }

    /**
     * Under AddToEndSingleStrategy a new showProfile replaces the earlier queued command with the
     * same tag, so a view attaching later receives only the latest profile.
     */
    inner class ShowProfileCommand(val profileData: ProfileFull) :
        ViewCommand<MenuView>("showProfile", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MenuView) {
            view.showProfile(profileData)
        }
    }

    inner class SetCountNotificationCommand(val count: Int) :
        ViewCommand<MenuView>("setCountNotification", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MenuView) {
            view.setCountNotification(count)
        }
    }

    /**
     * One-shot like the loading commands: once applied it is dropped, so a view that attaches
     * again does not reopen the screen.
     */
    inner class OpenScreenViewStateCommand(val itemMenu: ItemMenu) :
        ViewCommand<MenuView>("openScreenViewState", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MenuView) {
            view.openScreenViewState(itemMenu)
        }

    }
}
