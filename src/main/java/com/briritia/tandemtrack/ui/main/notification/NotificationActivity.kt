/*
 * Shows one notification passed in the launching intent and, when it refers to an order, offers a
 * button that fetches that order and opens it. The fetch runs inside async, and its Result is
 * folded on the UI coroutine into either opening OrderActivity or showing a toast.
 */
package com.briritia.tandemtrack.ui.main.notification

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.repositories.api.notifications.models.Notification
import com.briritia.tandemtrack.data.repositories.api.order.OrderApiRepository
import com.briritia.tandemtrack.ui.base.BaseActivity
import com.briritia.tandemtrack.ui.main.orders.order.OrderActivity
import com.github.kittinunf.result.Result
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone
import javax.inject.Inject
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class NotificationActivity : BaseActivity() {

    @Inject
    lateinit var orderApiRepository: OrderApiRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        // Injection has to finish before the order button can be clicked, because
        // orderApiRepository is lateinit.
        Components.appComponent.inject(this)

        // The key must match the one used in startActivity below. A missing extra makes this
        // non-null cast throw.
        val notification = intent.getSerializableExtra("notification") as Notification

        this.title = getString(R.string.notification)

        setupHomeButton()

        findViewById<TextView>(R.id.notificationTitle).apply {
            text = notification.title
        }

        findViewById<TextView>(R.id.text).apply {
            text = notification.body
        }

        findViewById<TextView>(R.id.btnOrder).apply {
            // The button is gone when the notification has no orderId, which the !! in the click
            // handler depends on.
            visibleOrGone(notification.params?.orderId != null)

            onClick {
                launch(UI) {
                    async {
                        // Result.of turns any Exception from getOrder into a failure, which the
                        // fold below shows as a toast instead of letting it escape the coroutine.
                        Result.of<_, Exception> {
                            orderApiRepository.getOrder(notification.params?.orderId!!)
                        }
                    }.await()
                        .fold(
                            success = {
                                OrderActivity.startActivity(this@NotificationActivity, it)
                            },
                            failure = {
                                toast(R.string.verification_error)
                            }
                        )
                }
            }
        }
    }

    companion object {
        /**
         * Notification travels as a Serializable extra under the "notification" key read in
         * onCreate.
         */
        fun startActivity(context: Context, notification: Notification) {
            context.startActivity<NotificationActivity>("notification" to notification)
        }
    }
}
