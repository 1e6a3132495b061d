/*
 * Robolectric tests for the disclaimer screen and for TransparentActivity's instruction dialog.
 * The first test checks that an AdView sits in the banner container and that Next starts
 * CreatePasswordActivity and finishes. The second checks that closing or cancelling the dialog
 * finishes the activity. The @After method sets SplashActivity.splashActive back to true and stops
 * Koin.
 */
package com.mimenia.lockmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.mimenia.lockmessages.activity.CreatePasswordActivity;
import com.mimenia.lockmessages.activity.DisclaimerActivity;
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

/** The disclaimer's banner and Next, and the instruction overlay over accessibility settings. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

    @After
    public void reset() {
        SplashActivity.splashActive = true;
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void disclaimerShowsTheBannerAndNextOpensCreatePassword() {
        Activity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        RelativeLayout banner = disclaimer.findViewById(R.id.ad_container);
        // Only the container's first child is checked, and it must be an AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        disclaimer.findViewById(R.id.next_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CreatePasswordActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        assertTrue(disclaimer.isFinishing());
    }

    @Test
    public void overlayShowsOnlyItsInstructionAndCloseOrCancelFinishesIt() {
        Activity overlay = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        // The dialog must already be showing after setup, with the delete view hidden so only the
        // instruction remains.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.delete).getVisibility());
        // The close button hides the dialog and finishes the activity without any looper idling.
        dialog.findViewById(R.id.dismiss_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(overlay.isFinishing());

        Activity cancelled = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        // Dialog.cancel delivers its cancel callback through a posted message, so the looper is
        // idled before checking that the activity is finishing.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
    }
}
