/*
 * Gives NotificationsPresenter a ListView$$State typed to Notification as its view state, so its
 * view commands pass through the generic list state.
 */
package com.briritia.tandemtrack.ui.main.notification

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.briritia.tandemtrack.data.repositories.api.notifications.models.Notification
import com.briritia.tandemtrack.ui.base.list.`ListView$$State`

class `NotificationsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `ListView$$State`<Notification>()

}
