/*
 * Checks that the two tutorial screens play a video when tapped and finish when closed.
 * assertTapLoads builds the screen, sends the connectivity broadcast and finds the player's
 * WebView in the view tree. It then taps the play control and calls the player page's two ready
 * callbacks on the JavaScript interface registered on that WebView. After the main looper idles,
 * the WebView's last loaded URL must be the loadVideo call for the expected id, and the tap
 * control must be gone.
 */
package com.mimenia.lockmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mimenia.lockmessages.activity.PermissionsTutorialActivity;
import com.mimenia.lockmessages.activity.VideoActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tap loads the tutorial video into the player the YouTube view hands over; close finishes.
 * The system's connectivity broadcast and the player page's ready calls are sent as the host would.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Depth-first search that returns the first WebView found; for a view that is not a ViewGroup,
     * the loop condition fails at once.
     */
    private static WebView player(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = player(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private void assertTapLoads(Class<? extends Activity> screen, int tap, int close, String videoId) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // The connectivity broadcast is sent before the tap, and the idle delivers it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = player(activity.getWindow().getDecorView());
        activity.findViewById(tap).performClick();
        // The player registers this interface under the name "YouTubePlayerBridge"; the tap must
        // come first, so that loading the video waits for the two ready calls that follow.
        YouTubePlayerBridge page = (YouTubePlayerBridge) shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge");
        page.sendYouTubeIFrameAPIReady();
        page.sendReady();
        shadowOf(Looper.getMainLooper()).idle();
        // The video is loaded from 0.0 seconds.
        assertEquals("javascript:loadVideo('" + videoId + "', 0.0)", shadowOf(webView).getLastLoadedUrl());
        // The tap control hides once the video is requested.
        assertEquals(View.GONE, activity.findViewById(tap).getVisibility());

        activity.findViewById(close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsTutorialPlaysOnTapAndCloses() {
        assertTapLoads(PermissionsTutorialActivity.class, R.id.tap_text, R.id.close_label, "JjHrmSVs_6k");
    }

    @Test
    public void videoScreenPlaysOnTapAndCloses() {
        assertTapLoads(VideoActivity.class, R.id.playButton, R.id.backButton, "A6G7OBd6a28");
    }
}
