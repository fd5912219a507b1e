/*
 * The intent of each broadcast is redirected to MessagingService in this app's own package,
 * started wakefully, and answered with RESULT_OK.
 */
package com.briritia.tandemtrack.notifications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Forwards the received intent to [MessagingService] while holding a wake lock.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(),
                MessagingService.class.getName());
        // setComponent returns the same intent, so its action and extras reach the service
        // unchanged.
        startWakefulService(context, (intent.setComponent(comp)));
        setResultCode(Activity.RESULT_OK);
    }
}
