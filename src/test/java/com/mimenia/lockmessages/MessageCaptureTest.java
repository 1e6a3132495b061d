/*
 * Robolectric tests for storing chat notifications through NotificationService, for the boot
 * receiver, and for the notification-access screen. The post helpers build a real Notification and
 * pass it to onNotificationPosted as the system would. Tests then read back what MessageDatabase
 * stored and which broadcasts the application sent. The access test drives PermissionActivity
 * through the checkbox, the listener-settings request and its result, writing the secure
 * enabled_notification_listeners setting to play the user's choice.
 */
package com.mimenia.lockmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import com.mimenia.lockmessages.activity.PermissionActivity;
import com.mimenia.lockmessages.activity.RecoverChatActivity;
import com.mimenia.lockmessages.utils.ChatRecoveryMediaObService;
import com.mimenia.lockmessages.utils.NotificationService;
import com.mimenia.lockmessages.utils.RebootReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import database.MessageDatabase;
import model.MessageModel;

/** WhatsApp message notifications are kept and announced; PermissionActivity asks for notification access. */
@RunWith(RobolectricTestRunner.class)
public class MessageCaptureTest {
    /**
     * Fixed epoch-millisecond post time, so the stored timestamp can be compared exactly.
     */
    static final long TIME = 1_700_000_000_000L;

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    /** Posts a notification to the listener as the system would; a null text leaves it without one. */
    static void post(NotificationService service, String pkg, String sender, String text, long when, boolean summary) {
        // The 8 by 8 large icon gives the service an avatar to save, and the group and summary
        // flags let a test post a group summary.
        Notification.Builder builder = new Notification.Builder(service, "chats").setSmallIcon(android.R.drawable.ic_dialog_email)
                .setContentTitle(sender).setContentText(text).setWhen(when)
                .setLargeIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).setGroup("chats").setGroupSummary(summary);
        // Arguments: the package twice (package and op package), id 1, no tag, uid and pid 0, the
        // notification, this process's user, no group-key override, and the post time.
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, builder.build(),
                Process.myUserHandle(), null, when));
    }

    static void post(NotificationService service, String sender, String text, long when) {
        // Shortcut for an ordinary, non-summary notification from the com.whatsapp package.
        post(service, "com.whatsapp", sender, text, when, false);
    }

    @Test
    public void aWhatsAppMessageIsStoredWithItsAvatarAndAnnounced() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationService service = Robolectric.setupService(NotificationService.class);
        post(service, "Alice", "Hi there", TIME);

        List<MessageModel> stored = new MessageDatabase(app).getAllMessages();
        assertEquals(1, stored.size());
        assertEquals("Alice", stored.get(0).getUserName());
        assertEquals("Hi there", stored.get(0).getText());
        assertEquals(TIME, stored.get(0).getTimestamp());
        // The stored avatar value is a file name under filesDir/avatars, and that file must exist.
        assertTrue(new File(app.getFilesDir(), "avatars/" + stored.get(0).getAvatar()).isFile());
        // One stored message is expected to produce exactly one new_item_message broadcast.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        assertEquals("new_item_message", broadcasts.get(0).getAction());
    }

    @Test
    public void summariesEmptyTextsOtherAppsAndRepostsAreNotMessages() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationService service = Robolectric.setupService(NotificationService.class);
        post(service, "Alice", "Hi there", TIME);
        // Same sender, text and time as the line above, so it counts as a repost and adds no row.
        post(service, "Alice", "Hi there", TIME);
        // A group summary, a post with null text, and a post from another package are each
        // expected to be ignored.
        post(service, "com.whatsapp", "2 new messages", "From 2 chats", TIME, true);
        post(service, "com.whatsapp", "Bob", null, TIME, false);
        post(service, "com.example.other", "Carol", "Hello", TIME, false);

        // Of the five posts only the first counts, giving one row and one broadcast.
        assertEquals(1, new MessageDatabase(app).getAllMessages().size());
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void bootStartsTheNotificationListenerAndTheMediaService() {
        Application app = RuntimeEnvironment.getApplication();
        new RebootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // getNextStartedService returns starts in order, so the media service must start before
        // the notification listener.
        assertEquals(ChatRecoveryMediaObService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void permissionScreenNeedsAgreementThenOpensRecoveryOnceNotificationAccessIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // No access yet; an empty setting also clears NotificationManagerCompat's cache from earlier tests.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        Activity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Pressing the button before the box is ticked must show the same text as a toast and as
        // the radio button's error, and must start nothing.
        activity.findViewById(R.id.optionPrimaryButton).performClick();
        assertEquals("Please agree and check the box", ShadowToast.getTextOfLatestToast());
        assertEquals("Please agree and check the box", ((TextView) activity.findViewById(R.id.optionRadioButton)).getError());
        assertNull(shadowOf(app).getNextStartedActivity());

        activity.findViewById(R.id.optionRadioButton).performClick();
        activity.findViewById(R.id.optionPrimaryButton).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, request.getAction());
        // Coming back with access still absent leaves the screen open.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // The user allows access in the system screen, which still returns RESULT_CANCELED.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        activity.findViewById(R.id.optionPrimaryButton).performClick();
        // Access is checked on return from settings regardless of the result code, so a second
        // request and result are needed.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        Intent next;
        // Skips recorded starts with no component, such as action-only intents, until the first
        // explicit one, which must be RecoverChatActivity.
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next.getComponent() == null);
        assertEquals(RecoverChatActivity.class.getName(), next.getComponent().getClassName());
    }
}
