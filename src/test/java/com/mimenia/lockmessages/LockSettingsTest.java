/*
 * Drives ChatLockSettingActivity with the accessibility service first off and then on, checking
 * what each switch writes to the LockStatePrefs file and which screen each row starts. open()
 * builds the activity and advances two seconds of looper time so startup checks finish before any
 * click. Started intents are read in launch order through next() and nextScreen(), each consuming
 * one. The second test first sets secure settings, the reported manufacturer, an installed
 * activity and saved recovery data, which change what the same rows do.
 */
package com.mimenia.lockmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import com.mimenia.lockmessages.activity.ChatLockSettingActivity;
import com.mimenia.lockmessages.activity.PermissionsTutorialActivity;
import com.mimenia.lockmessages.activity.TransparentActivity;
import com.mimenia.lockmessages.activity.VerificationActivity;
import com.mimenia.lockmessages.activity.VideoActivity;
import com.mimenia.lockmessages.services.AccessibilityService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import prefs.LockPrefs;

/** ChatLockSettingActivity's switches and rows. */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The file the activity writes switch state into, read directly to check what was saved.
     */
    private final SharedPreferences lockState = app.getSharedPreferences("LockStatePrefs", 0);

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    private Intent next() {
        // Returns null once nothing more was started, and nextScreen() would then throw.
        return shadowOf(app).getNextStartedActivity();
    }

    private String nextScreen() {
        return next().getComponent().getClassName();
    }

    private ChatLockSettingActivity open() {
        ChatLockSettingActivity settings = Robolectric.buildActivity(ChatLockSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return settings;
    }

    @Test
    public void withTheServiceOffTheLockSwitchAsksForConsentAndEachRowOpensItsScreen() {
        ChatLockSettingActivity settings = open();
        CompoundButton lock = settings.findViewById(R.id.switchThird);
        // With the service off, turning the lock on first asks for consent; agreeing without the
        // checkbox only toasts consentRequiredMessage.
        lock.performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.agreeButton).performClick();
        assertEquals(app.getString(StringRes.consentRequiredMessage), ShadowToast.getTextOfLatestToast());
        consent.findViewById(R.id.consentCheckbox).performClick();
        consent.findViewById(R.id.agreeButton).performClick();
        assertFalse(consent.isShowing());
        // After consent the overlay starts before accessibility settings, so the two reads follow
        // that order.
        assertEquals(TransparentActivity.class.getName(), nextScreen());
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", next().getAction());
        // After a second the switch is back off and check is saved false, since the service is
        // still not enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(lock.isChecked());
        assertFalse(lockState.getBoolean("check", true));

        ((CompoundButton) settings.findViewById(R.id.switchSecond)).performClick();
        // The fingerprint switch saves its state at once under fingerprint.
        assertTrue(lockState.getBoolean("fingerprint", false));
        settings.findViewById(R.id.imageArrow5).performClick();
        Intent battery = next();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        // The battery row asks to ignore optimizations for this package, addressed by a package:
        // URI.
        assertEquals("package:com.mimenia.lockmessages", battery.getDataString());
        settings.findViewById(R.id.linearRow4).performClick();
        assertEquals(VideoActivity.class.getName(), nextScreen());
        settings.findViewById(R.id.constraintPanel2).performClick();
        assertEquals(PermissionsTutorialActivity.class.getName(), nextScreen());
        // Without the manufacturer setup of the other test, the autostart row stays hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.constraintMain).getVisibility());
        settings.findViewById(R.id.constraintHeader).performClick();
        // Without saved recovery data the backup-password row shows an info dialog; OK closes it
        // and the settings screen stays open.
        Dialog info = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.okButton).performClick();
        assertFalse(info.isShowing());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void withTheServiceOnTheLockSwitchStaysOnAndTheBackupPasswordRowOpensRecovery() {
        // Marking accessibility enabled and listing the app's AccessibilityService is what the
        // activity reads as the service being on.
        Settings.Secure.putInt(app.getContentResolver(), "accessibility_enabled", 1);
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                app.getPackageName() + "/" + AccessibilityService.class.getName());
        // A matching manufacturer plus an installed autostart component make the autostart row
        // appear and target that component.
        ShadowBuild.setManufacturer("Xiaomi");
        ComponentName autostart = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(autostart);
        // Saved recovery data turns the backup-password row into a route to verification instead
        // of the info dialog.
        LockPrefs.saveRecoveryData(app, "pet name");
        ChatLockSettingActivity settings = open();
        // switchFirst reflects the enabled service.
        assertTrue(((CompoundButton) settings.findViewById(R.id.switchFirst)).isChecked());
        CompoundButton lock = settings.findViewById(R.id.switchThird);
        // With the service on, turning the lock on sticks and check is saved true.
        lock.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(lock.isChecked());
        assertTrue(lockState.getBoolean("check", false));

        settings.findViewById(R.id.constraintMain).performClick();
        assertEquals(autostart, next().getComponent());
        settings.findViewById(R.id.constraintHeader).performClick();
        Intent recovery = next();
        assertEquals(VerificationActivity.class.getName(), recovery.getComponent().getClassName());
        // The from extra tells VerificationActivity it was opened for recovery, and settings
        // finishes behind it.
        assertEquals("recovery", recovery.getStringExtra("from"));
        assertTrue(settings.isFinishing());
        // Resets the static skip-splash flag so it does not carry into later tests.
        ChatLockSettingActivity.SplashState.INSTANCE.setSkipSplash(false);
    }
}
