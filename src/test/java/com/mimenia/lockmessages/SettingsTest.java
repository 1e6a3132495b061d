/*
 * Opens SettingActivity with a language already stored and checks that the screen neither starts
 * another activity nor finishes on its own. The test then taps each row through tap, which clicks,
 * idles the main looper and returns the next started intent, or null if none started. Dialog rows
 * are checked with dialogClosesWith. Back must start HomeActivity and finish the screen. A new
 * instance then checks that the language row opens LanguageSelectionActivity and sets the static
 * pending flag, which reset clears afterwards.
 */
package com.mimenia.lockmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.mimenia.lockmessages.activity.HomeActivity;
import com.mimenia.lockmessages.activity.LanguageSelectionActivity;
import com.mimenia.lockmessages.activity.PremiumActivity;
import com.mimenia.lockmessages.activity.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Every Settings row acts, back leads Home, and the screen does not restart itself. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingActivity settings;

    @After
    public void reset() {
        // Static, so it would otherwise stay true for later tests.
        SettingActivity.languageSelectionPending = false;
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Each call removes one intent from the shadow's queue of started activities, so results
     * cannot carry over from one tap to the next.
     */
    private Intent tap(int id) {
        settings.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private void dialogClosesWith(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be open before its button is pressed and closed after.
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void everyRowActsAndBackLeadsHome() {
        // commit() writes the code at once, before the activity reads it; the next two checks then
        // show the stored language does not make the screen restart or finish.
        app.getSharedPreferences("preferences", 0).edit().putString("LanguageCode", "fr").commit();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(settings.isFinishing());

        // Rate opens the store listing for this app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.mimenia.lockmessages", tap(R.id.rate_layout).getDataString());
        Intent chooser = tap(R.id.share_layout);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND intent in a chooser.
        assertEquals(Intent.ACTION_SEND, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        assertTrue(tap(R.id.developer_layout).getDataString().contains("store/apps/developer"));
        assertEquals(PremiumActivity.class.getName(), tap(R.id.premium_layout).getComponent().getClassName());
        // About shows a dialog instead of starting an activity, so the returned intent is ignored.
        tap(R.id.about_layout);
        dialogClosesWith(R.id.close_button);
        tap(R.id.info_icon);
        dialogClosesWith(R.id.dialog_button);
        assertFalse(settings.isFinishing());

        assertEquals(HomeActivity.class.getName(), tap(R.id.back_button).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // The first instance has finished, so the language row is tested on a new one.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(LanguageSelectionActivity.class.getName(), tap(R.id.language_layout).getComponent().getClassName());
        assertTrue(SettingActivity.languageSelectionPending);
    }
}
