/*
 * Drives HomeActivity under Robolectric and checks where each control leads by reading the intents
 * the shadow application records as started. open() builds and sets up a fresh Home, advances the
 * main looper two seconds so delayed startup work runs, then clears recorded starts, so next()
 * sees only what the test's own click caused. Static flags on SplashActivity and HomeActivity, and
 * the Koin global context, live for the whole process, so reset() puts them back after each test.
 * Started activities must be read in launch order, because each next() call consumes one.
 */
package com.mimenia.lockmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import com.mimenia.lockmessages.activity.CreatePasswordActivity;
import com.mimenia.lockmessages.activity.HomeActivity;
import com.mimenia.lockmessages.activity.PermissionActivity;
import com.mimenia.lockmessages.activity.PremiumActivity;
import com.mimenia.lockmessages.activity.RecoverChatActivity;
import com.mimenia.lockmessages.activity.SettingActivity;
import com.mimenia.lockmessages.activity.SplashActivity;
import com.mimenia.lockmessages.activity.TransparentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/** Home's cards, the accessibility switch, the notification answer and the double back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // Restores the static flags the tests and Home change, so the next test's Home starts from
        // default state; the process-wide Koin context is also stopped here.
        SplashActivity.pendingCount = 0;
        HomeActivity.Companion.setPendingFlow(false);
        HomeActivity.AppFlags.INSTANCE.setAccessEnabled(false);
        SplashActivity.splashActive = true;
        GlobalContext.INSTANCE.stopKoin();
    }

    private HomeActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Two seconds of simulated time let posted or delayed startup work run; clearing
        // afterwards drops whatever Home launched by itself, so next() returns only the screen a
        // click opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(app).clearNextStartedActivities();
        return home;
    }

    private String next() {
        // Consumes the oldest recorded start; when nothing was started, getNextStartedActivity()
        // returns null and this line throws NullPointerException.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void belowAndroid13NoNotificationRequestSoAppOpenAdsStayAllowed() {
        // SDK_INT is a static field shared by every later test in the process, so the real value
        // is saved here and restored in the finally block.
        int sdk = Build.VERSION.SDK_INT;
        // 32 is below API 33 (Android 13), the first level with a notification permission request,
        // so Home should make no such request and splashActive stays false.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            SplashActivity.splashActive = false;
            open();
            assertFalse(SplashActivity.splashActive);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void bannerShowsAndCardsOpenTheirScreens() {
        HomeActivity home = open();
        // The banner is found by position and type, as the first child of relativeRoot, so the
        // layout must keep it in that slot.
        assertTrue(((ViewGroup) home.findViewById(R.id.relativeRoot)).getChildAt(0) instanceof AdView);
        home.findViewById(R.id.cardFirst).performClick();
        assertEquals(CreatePasswordActivity.class.getName(), next());
        // Each click gets a fresh Home from open(), which also clears any start the previous click
        // left unread.
        open().findViewById(R.id.animationView).performClick();
        assertEquals(PremiumActivity.class.getName(), next());
        open().findViewById(R.id.imageBadge).performClick();
        assertEquals(SettingActivity.class.getName(), next());
    }

    @Test
    public void recoverPicksTheMediaFolderThenAsksForAccessOrOpensRecovery() {
        HomeActivity home = open();
        home.findViewById(R.id.cardThird).performClick();
        // With no storage volume registered yet, the first click finds no media folder and only
        // shows this toast.
        assertEquals(app.getString(R.string.whatsapp_folder_not_found), ShadowToast.getTextOfLatestToast());

        // A mounted primary volume plus the media directory created next make the folder
        // discoverable, so the second click opens the document-tree picker instead of the toast.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                Environment.getExternalStorageDirectory(), "Internal", UserHandle.getUserHandleForUid(0), "mounted")
                .setIsPrimary(true).build());
        new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media").mkdirs();
        home.findViewById(R.id.cardThird).performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Tree URI for the same media directory created above, percent-encoded in the form the
        // external-storage documents provider uses.
        Uri media = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia");
        // Delivers the picker's result as if the user chose that folder; without
        // notification-listener access Home then routes to PermissionActivity.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(media));
        assertEquals(PermissionActivity.class.getName(), next());

        // Listing the app's notification service among the enabled listeners grants that access,
        // so the third click goes straight to RecoverChatActivity.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.mimenia.lockmessages.utils.NotificationService");
        home.findViewById(R.id.cardThird).performClick();
        assertEquals(RecoverChatActivity.class.getName(), next());
    }

    @Test
    public void accessibilitySwitchNeedsConsentThenOpensSettingsUnderTheOverlay() {
        HomeActivity home = open();
        // Turning the switch on first shows a consent dialog; confirming without ticking chkagree
        // only toasts accept_terms and leaves the dialog open.
        home.findViewById(R.id.switchThird).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tvConfirm).performClick();
        assertEquals(app.getString(R.string.accept_terms), ShadowToast.getTextOfLatestToast());
        assertTrue(consent.isShowing());

        // Once the box is ticked, confirm closes the dialog and starts two activities in this
        // order: the TransparentActivity overlay, then system accessibility settings, which is why
        // the two reads below follow that order.
        consent.findViewById(R.id.chkagree).performClick();
        consent.findViewById(R.id.tvConfirm).performClick();
        assertFalse(consent.isShowing());
        assertEquals(TransparentActivity.class.getName(), next());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void deniedNotificationsBringTheRatingDialogAndBackTwiceExits() {
        HomeActivity home = open();
        // Calls the permission callback directly with the result -1, which is
        // PackageManager.PERMISSION_DENIED, as if the user had refused notifications.
        home.onRequestPermissionsResult(43, new String[]{"android.permission.POST_NOTIFICATIONS"}, new int[]{-1});
        // The rating dialog appears only after a delay, so a second of looper time passes before
        // it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRateNow).performClick();
        // Its rate button opens this app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // The first back only warns with a toast and keeps Home open; the second back finishes it.
        home.onBackPressed();
        assertEquals(app.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
