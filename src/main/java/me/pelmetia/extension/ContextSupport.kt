package me.pelmetia.extension

import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources

/**
 * Called with no argument on a Context, or as getNotificationManager(context).
 */
fun Context.getNotificationManager(ctx: Context = this): NotificationManager =
        ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

/**
 * dp to px with the system display density, so no Context is needed.
 */
val Float.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density

val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
