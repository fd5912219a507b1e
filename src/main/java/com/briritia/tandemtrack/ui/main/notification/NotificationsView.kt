/*
 * The notification screen's view contract is just ListView over Notification, with nothing added.
 */
package com.briritia.tandemtrack.ui.main.notification

import com.briritia.tandemtrack.data.repositories.api.notifications.models.Notification
import com.briritia.tandemtrack.ui.base.list.ListView

interface NotificationsView : ListView<Notification>
