/*
 * Hands push intents to MyFirebaseMessagingService through Robolectric's service controller and
 * reads back what the notification manager recorded. deliver builds the intent from key/value
 * pairs and returns every notification posted so far in the test. The first test checks the posted
 * notification's channel, text and tap target, then sends a token event and checks that a log
 * entry appears. The second test checks that nothing is posted while notification permission is
 * missing, or when the message has no notification payload.
 */
package com.mimenia.lockmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.mimenia.lockmessages.activity.MainTabActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** A push message with a notification payload becomes a "Chat Lock" notification; a new token is logged. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Robolectric's application; its shadow grants permissions, and its notification manager
     * records posted notifications.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopKoin() {
        // Clears the Koin context the app starts, so the next test can start it again.
        GlobalContext.INSTANCE.stopKoin();
    }

    /** Delivers an intent to the service as Firebase does, and returns the notifications posted. */
    private List<Notification> deliver(String action, String... extras) {
        // An explicit component, so the controller below runs this service.
        Intent intent = new Intent(action).setClass(app, MyFirebaseMessagingService.class);
        // Extras alternate key and value, e.g. ("token", "new-token"); an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // create() then startCommand(flags 0, startId 1) passes the intent to onStartCommand, the
        // entry point the messaging library uses for both message and token events.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // The list is cumulative for the test, not limited to this delivery.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void messageWithANotificationIsPostedAndOpensTheLockList() {
        // Granted before delivery; the second test shows that without this grant nothing is
        // posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The "gcm.notification." keys are what mark the message as carrying a notification
        // payload rather than data only.
        List<Notification> posted = deliver("com.google.firebase.MESSAGING_EVENT",
                "gcm.notification.title", "Chat Lock", "gcm.notification.body", "Your chats are locked");
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The channel id is the same string as the title.
        assertEquals("Chat Lock", notification.getChannelId());
        assertEquals("Chat Lock", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your chats are locked", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification must open MainTabActivity; the shadow exposes the intent the
        // PendingIntent wraps.
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        deliver("com.google.firebase.messaging.NEW_TOKEN", "token", "new-token");
        // The token event only has to leave at least one entry under log tag "token".
        assertFalse(ShadowLog.getLogsForTag("token").isEmpty());
    }

    @Test
    public void nothingIsPostedWithoutPermissionOrWithoutANotificationPayload() {
        // No permission has been granted yet, so even a message with a body posts nothing.
        assertTrue(deliver("com.google.firebase.MESSAGING_EVENT", "gcm.notification.body", "Hello").isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Permission is granted now, but "from" is plain data with no notification keys, and the
        // list stays empty, which also confirms the first delivery posted nothing.
        assertTrue(deliver("com.google.firebase.MESSAGING_EVENT", "from", "data only").isEmpty());
    }
}
