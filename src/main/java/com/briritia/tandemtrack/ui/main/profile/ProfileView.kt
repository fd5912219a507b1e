/*
 * Declares the profile screen's view commands for the arellomobile MVP view state. Every method
 * has an empty default body, so an implementing view overrides only the commands it handles.
 */
package com.briritia.tandemtrack.ui.main.profile

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.tandemtrack.data.models.ProfileFull
import com.briritia.tandemtrack.data.models.VerificationData
import java.io.File
import java.util.Date

interface ProfileView: MvpView {
    /**
     * AddToEndSingleStrategy keeps only the latest call of each such command and replays it when a
     * view reattaches, so the data and the error text survive recreation.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProfileData(profileData: ProfileFull) {}

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBirthday(birthday: Date?) {}

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showVerificationData(verificationData: VerificationData) {}

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showInsDate(date: Date?) {}

    /**
     * Commands with OneExecutionStateStrategy run once and are not replayed to a reattached view.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startLoading() {}

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun endLoading() {}

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showErrorMessage(msg: String) {}

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideErrorMessage() {}

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updatePhoto(image: File) {}
}
