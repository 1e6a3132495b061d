/*
 * Restarts background work after the device boots: on the boot-completed broadcast it starts
 * ChatRecoveryMediaObService as a foreground service and NotificationService as a plain started
 * service.
 */
package com.mimenia.lockmessages.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;


public final class RebootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a null intent, starts nothing.
        String action = intent != null ? intent.getAction() : null;

        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            if (context != null) {
                // From API 26 a background app starts a service that goes foreground this way.
                ContextCompat.startForegroundService(context, new Intent(context, ChatRecoveryMediaObService.class));
            }

            if (context != null) {
                context.startService(new Intent(context, NotificationService.class));
            }

        }

    }


}
