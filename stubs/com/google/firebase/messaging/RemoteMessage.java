// Stand-in for RemoteMessage of Firebase Cloud Messaging (see FirebaseMessagingService).
// Built from the message's extras: a notification payload is the "gcm.notification.title" and
// "gcm.notification.body" strings; without either, the message has no notification.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Notification getNotification() {
        String title = bundle.getString("gcm.notification.title");
        String body = bundle.getString("gcm.notification.body");
        return title == null && body == null ? null : new Notification(title, body);
    }
}
