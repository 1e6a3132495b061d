/*
 * Receives Firebase Cloud Messaging callbacks and turns notification payloads into a local
 * notification that opens MainTabActivity. onMessageReceived passes the payload's title and body
 * to showNotification. showNotification creates the channel, builds the notification, and posts it
 * only when POST_NOTIFICATIONS is granted. onNewToken only writes a debug log line.
 */
package com.mimenia.lockmessages;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.mimenia.lockmessages.activity.MainTabActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import timber.log.Timber;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void showNotification(String messageBody, String notificationTitle) {

        Intent intent = new Intent(this, MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent;
        // Every notification uses request code 19 and an equal intent, so all of them share one
        // PendingIntent.
        pendingIntent = PendingIntent.getActivity(this, 19, intent,
                PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id "Chat Lock" must equal the id of the channel created below, or the
        // notification has no channel to post to.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Chat Lock")
                .setSmallIcon(Icons.notification_app_icon_)
                .setContentTitle(notificationTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel channel = new NotificationChannel("Chat Lock",
                "Chat Lock Notification",
                NotificationManager.IMPORTANCE_DEFAULT);
        // Runs for every notification; creating a channel whose id already exists keeps that
        // channel rather than adding a second one.
        notificationManager.createNotificationChannel(channel);
        // Without the permission, the notification is built and then dropped without any message.
        // The id 0 is fixed, so each posted notification replaces the previous one.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
            notificationManager.notify(0, notificationBuilder.build());
    }

    private void logUserNotLoggedIn(String token) {
        // Logs a fixed message under the tag "token"; the token value itself is not written.
        Timber.tag("token")
                .d("user not logged in!");
    }

    @Override
    public void onNewToken(String token) {
        logUserNotLoggedIn(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages without a notification payload, such as data-only messages, produce no
        // notification.
        if (remoteMessage.getNotification() != null) {

            String notificationTitle = remoteMessage.getNotification().getTitle();
            showNotification(remoteMessage.getNotification().getBody(), notificationTitle);

        }

    }
}
