/*
 * Records each ProfileView call as a Moxy view command and forwards it to every attached view.
 * Each of the nine methods builds a command holding its arguments and passes it to
 * mViewCommands.beforeApply, which queues it under that command's strategy. It then calls the same
 * method on each attached view and ends with afterApply. The profile, birthday, verification data,
 * showInsDate and error-message commands use AddToEndSingleStrategy, so only the newest of each
 * command class stays queued and is replayed on reattach. The loading, hide-error and photo
 * commands use OneExecutionStateStrategy and are removed once delivered.
 */
package com.briritia.tandemtrack.ui.main.profile

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.briritia.tandemtrack.data.models.ProfileFull
import com.briritia.tandemtrack.data.models.VerificationData
import java.io.File
import java.util.Date

/**
 * Records every ProfileView call as a command before forwarding it to attached views, so a view
 * that attaches later is brought up to date from the queue.
 */
class `ProfileView$$State`: MvpViewState<ProfileView>(), ProfileView {
    override fun showProfileData(profileData: ProfileFull) {
        val command = ShowProfileDataCommand(profileData)
        // The command is recorded first, even when no view is attached, so nothing is lost between
        // detach and reattach.
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, so the command recorded by beforeApply stays queued
        // until a view attaches and receives it.
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showProfileData(profileData)
        }
        // Runs only after every attached view has received the call; it lets the command's
        // strategy decide whether the command stays in the queue.
        mViewCommands.afterApply(command)
    }

    /**
     * Birthday may be null; the null is queued and forwarded unchanged. Under
     * AddToEndSingleStrategy, calling this twice, first with a date and then with null, leaves
     * only the second ShowBirthdayCommand queued, so a reattached view sees null.
     */
    override fun showBirthday(birthday: Date?) {
        val command = ShowBirthdayCommand(birthday)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showBirthday(birthday)
        }
        mViewCommands.afterApply(command)
    }

    override fun showVerificationData(verificationData: VerificationData) {
        val command = ShowVerificationDataCommand(verificationData)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showVerificationData(verificationData)
        }
        mViewCommands.afterApply(command)
    }

    override fun showInsDate(date: Date?) {
        val command = ShowInsDateCommand(date)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showInsDate(date)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Start and end loading are one-shot. If both are called while no view is attached, both stay
     * queued in call order. A view attaching later receives startLoading and then endLoading,
     * after which both commands are removed.
     */
    override fun startLoading() {
        val command = StartLoadingCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.startLoading()
        }
        mViewCommands.afterApply(command)
    }

    override fun endLoading() {
        val command = EndLoadingCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.endLoading()
        }
        mViewCommands.afterApply(command)
    }

    override fun showErrorMessage(msg: String) {
        val command = ShowErrorMessageCommand(msg)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showErrorMessage(msg)
        }
        mViewCommands.afterApply(command)
    }

    override fun hideErrorMessage() {
        val command = HideErrorMessageCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.hideErrorMessage()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The command keeps the same File object until it is delivered; a view attaching later gets
     * that object, not a new lookup.
     */
    override fun updatePhoto(image: File) {
        val command = UpdatePhotoCommand(image)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.updatePhoto(image)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The strategy class passed here must match the annotation on ProfileView.updatePhoto, or
     * replay on reattach differs from what the interface declares.
     */
    inner class UpdatePhotoCommand(val image: File)
        : ViewCommand<ProfileView>("updatePhoto", OneExecutionStateStrategy::class.java) {
        /**
         * Moxy calls apply when it replays a queued command to a newly attached view, so apply
         * must make the same call that the state method forwards directly.
         */
        override fun apply(view: ProfileView) {
            view.updatePhoto(image)
        }
    }

    /**
     * Has no arguments, so every instance is alike; it is delivered at most once and then dropped
     * from the queue.
     */
    inner class HideErrorMessageCommand
        : ViewCommand<ProfileView>("hideErrorMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.hideErrorMessage()
        }
    }

    /**
     * Stays queued, so a reattached view shows the last error again.
     */
    inner class ShowErrorMessageCommand(val msg: String)
        : ViewCommand<ProfileView>("showErrorMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showErrorMessage(msg)
        }
    }

    inner class EndLoadingCommand
        : ViewCommand<ProfileView>("endLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.endLoading()
        }
    }

    inner class StartLoadingCommand
        : ViewCommand<ProfileView>("startLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.startLoading()
        }
    }

    /**
     * The date may be null, as in showInsDate, and is replayed as null.
     */
    inner class ShowInsDateCommand(val date: Date?)
        : ViewCommand<ProfileView>("showInsDate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showInsDate(date)
        }
    }

    inner class ShowVerificationDataCommand(val verificationData: VerificationData)
        : ViewCommand<ProfileView>("showVerificationData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showVerificationData(verificationData)
        }
    }

    inner class ShowBirthdayCommand(val birthday: Date?)
        : ViewCommand<ProfileView>("showBirthday", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showBirthday(birthday)
        }
    }

    /**
     * Because AddToEndSingleStrategy removes queued commands of the same class, a second
     * showProfileData replaces the first queued one instead of adding to it.
     */
    inner class ShowProfileDataCommand(val profileData: ProfileFull)
        : ViewCommand<ProfileView>("showProfileData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showProfileData(profileData)
        }
    }
}
