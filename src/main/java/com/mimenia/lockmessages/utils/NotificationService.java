package com.mimenia.lockmessages.utils;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import database.MessageDatabase;
import model.MessageModel;

/**
 * Keeps each WhatsApp message that arrives as a notification, so that it can still be read after
 * the sender deletes it: sender, text, time and the sender's picture (filesDir/avatars). Each new
 * message is announced to the app with the broadcast "new_item_message".
 */
public class NotificationService extends NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        // A group summary only sums up the chats' own notifications.
        if (!"com.whatsapp".equals(sbn.getPackageName()) || (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0
                || text == null) {
            return;
        }
        String sender = String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        // WhatsApp posts a chat's notification again, with the message's own time, when more
        // messages arrive, so a message with the same sender, text and time is kept already.
        long time = notification.when;
        MessageDatabase database = new MessageDatabase(this);
        for (MessageModel message : database.messagesFor(sender)) {
            if (message.getText().equals(text.toString()) && message.getTimestamp() == time) {
                return;
            }
        }
        database.addMessage(sender, text.toString(), time, saveAvatar(sender, notification.getLargeIcon()));
        sendBroadcast(new Intent("new_item_message").setPackage(getPackageName()));
    }

    /** Saves the picture as avatars/<sender>.png and returns that file name, or null when there is none. */
    private String saveAvatar(String sender, Icon icon) {
        Drawable drawable = icon == null ? null : icon.loadDrawable(this);
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        String name = sender.replace('/', '_') + ".png";
        File folder = new File(getFilesDir(), "avatars");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return name;
        } catch (IOException e) {
            return null;
        }
    }
}
