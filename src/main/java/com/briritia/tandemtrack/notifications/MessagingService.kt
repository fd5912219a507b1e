/*
 * Turns each incoming Firebase data message into an action and, for some types, a posted
 * notification. onMessageReceived builds a Notification from the message data and passes it to
 * createNotification, which branches on type. Location starts the tracker service, and order
 * acceptance fetches the order off the main thread before opening and notifying it. News builds a
 * menu intent. notify creates the channel where needed and posts the notification, and a null
 * intent posts nothing.
 */
package com.briritia.tandemtrack.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.support.v4.app.NotificationCompat

import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.repositories.api.notifications.NotificationApiRepository
import com.briritia.tandemtrack.data.repositories.api.notifications.models.Notification
import com.briritia.tandemtrack.data.repositories.api.order.OrderApiRepository
import com.briritia.tandemtrack.tracker.TrackerService
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import com.briritia.tandemtrack.ui.main.orders.order.OrderActivity
import com.github.kittinunf.result.Result
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.Random

import javax.inject.Inject

import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch

import me.pelmetia.extension.getNotificationManager

class MessagingService : FirebaseMessagingService() {
    @Inject
    lateinit var notificationRepository: NotificationApiRepository
    @Inject
    lateinit var orderApiRepository: OrderApiRepository

    override fun onCreate() {
        super.onCreate()
        Components.appComponent.inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        if (remoteMessage != null) {
            val notification = Notification(remoteMessage.data)
            // Only news messages call newNotification; every non-null message still goes on to
            // createNotification.
            if (notification.type == Notification.TYPE.NEWS)
                notificationRepository.newNotification()
            createNotification(notification)
        }

    }

    private fun createNotification(notification: Notification) {
        // Stays null for location and order acceptance, so the notify call at the end of
        // createNotification posts nothing for them; the order branch posts its own notification
        // later from the coroutine.
        var intent: Intent? = null
        when (notification.type) {
            Notification.TYPE.LOCATION -> TrackerService.startService(this)
            // launch returns at once, so createNotification reaches its final notify before the
            // order has been fetched.
            Notification.TYPE.ACCEPT_ORDER ->
                launch(UI) {
                    // The !! calls run inside Result.of, so a missing params or orderId ends as a
                    // Failure, and that branch only prints the error and posts nothing.
                    val orderDeferred = async(CommonPool) { Result.of<_, Exception> { orderApiRepository.getOrder(notification.params!!.orderId!!) } }
                    // await suspends the UI coroutine while getOrder runs on CommonPool, which
                    // keeps the network call off the main thread.
                    val result = orderDeferred.await()
                    when (result) {
                        is Result.Success -> {
                            val order = result.value
                            // Opens the order screen directly as well as through the notification;
                            // FLAG_ACTIVITY_NEW_TASK is needed because a service has no activity
                            // task to start from.
                            startActivity(Intent(this@MessagingService, OrderActivity::class.java).putExtra("order", order).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            // A missing id is filled from the order, so an order with id 42 gets
                            // notification id 42, used for both the PendingIntent request code and
                            // the posted notification.
                            if (notification.id == null) notification.id = order.id.toInt()
                            val newIntent = Intent()
                            newIntent.setClass(applicationContext, OrderActivity::class.java)
                            newIntent.putExtra("order", order)
                            newIntent.putExtra("notificationId", notification.id
                                    ?: order.id.toInt())
                            notify(newIntent, notification)
                        }
                        is Result.Failure -> result.error.printStackTrace()
                    }
                }
            Notification.TYPE.NEWS -> intent = createDefIntent(notification)
        }
        notify(intent, notification)
    }

    internal fun notify(intent: Intent?, notification: Notification) {
        if (intent != null) {
            val CHANNEL_ID = "channel_notification"
            val name = "Channel Name"
            // Channels exist only from API 26; creating an existing channel id again leaves that
            // channel unchanged, so repeating this on every notification changes nothing.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                val mChannel = NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH)
                getNotificationManager(this).createNotificationChannel(mChannel)
            }

            // FLAG_ONE_SHOT lets this PendingIntent fire only once. The notification id is the
            // request code, so each notification keeps its own intent and extras.
            val pendingIntent = PendingIntent.getActivity(this, notification.id ?: 0, intent,
                    PendingIntent.FLAG_ONE_SHOT)
            val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getTitle(notification))
                    .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.mipmap.ic_launcher))
                    .setContentText(notification.body)
                    .setDefaults(android.app.Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)

            val notificationManager = getNotificationManager(this)
            // Tag and id together identify the notification, so a repeated id replaces the earlier
            // one; a null id falls back to a random int.
            notificationManager.notify("notification", notification.id
                    ?: Random().nextInt(), notificationBuilder.build())
        }
    }

    private fun createDefIntent(notification: Notification): Intent {
        val intent = Intent()
        intent.setClass(applicationContext, MenuActivity::class.java)
        intent.putExtra("notification", true)
        // When the id is null, the extra is stored as null.
        intent.putExtra("notificationId", notification.id)
        return intent
    }

    /**
     * Falls back to the app name when the message carries no title.
     */
    private fun getTitle(notification: Notification) = notification.title
                ?: getString(R.string.app_name)

}
