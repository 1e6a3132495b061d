/*
 * Runs real activities under Robolectric and counts ad displays from log lines rather than from ad
 * objects. A show is a ShadowLog entry under the ad's tag whose message ends with the activity's
 * toString. Premium is switched on by writing isPremiumPurchased into the "MyAppPreferences" file.
 * Simulated time is advanced on the main looper so delayed work runs. After every test, static
 * counters and flags that outlive activities are cleared, and Koin's global context is stopped so
 * each test begins without one.
 */
package com.mimenia.lockmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdView;
import com.mimenia.lockmessages.activity.CreatePasswordActivity;
import com.mimenia.lockmessages.activity.HomeActivity;
import com.mimenia.lockmessages.activity.SettingActivity;
import com.mimenia.lockmessages.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import ads.AdHelper;
import config.AppConfig;

/** App-open ad on return to the foreground, interstitial every 3rd navigation, banners; none for premium. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // The third navigation must bring pendingCount back to 0; resetting it here keeps one
        // test's count out of the next.
        SplashActivity.pendingCount = 0;
        HomeActivity.AppFlags.INSTANCE.setAccessEnabled(false);
        HomeActivity.Companion.setPendingFlow(false);
        GlobalContext.INSTANCE.stopKoin();
    }

    private void idle(int seconds) {
        // idleFor runs each main-looper task whose post time falls within the span, so postDelayed
        // work up to that delay runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void setPremium(boolean premium) {
        // commit() writes synchronously, so the value is stored before the following lifecycle
        // calls run.
        app.getSharedPreferences("MyAppPreferences", 0).edit().putBoolean("isPremiumPurchased", premium).commit();
    }

    private static int shows(String tag, Activity on) {
        int count = 0;
        // The leading space anchors the match to the activity's whole toString. Example: messages
        // "show A@12" and "show A@2" match only " A@2", giving 1 for A@2.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.endsWith(" " + on)) count++;
        return count;
    }

    private static boolean hasAdView(View view) {
        // A depth-first search over the whole tree that returns at the first AdView found.
        if (view instanceof AdView) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (hasAdView(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void appOpenAdShowsOnceOnEachReturnToTheForegroundUntilPremiumIsBought() {
        // The system creates the manifest's lifecycle-process provider at start; Robolectric leaves that to the host.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.mimenia.lockmessages.lifecycle-process");
        // setup() runs create, start and resume, so this first launch is a cold start and must log
        // no app-open show.
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        idle(2);
        assertEquals(0, shows("AppOpenAd", screen.get()));

        // Stopping and restarting the only activity takes the process to the background and back,
        // which is the return the ad waits for.
        screen.pause().stop();
        idle(2);
        screen.start().resume();
        idle(2);
        assertEquals(1, shows("AppOpenAd", screen.get()));
        ColorDrawable background = (ColorDrawable) screen.get().getWindow().getDecorView().getBackground();
        // A missing background is treated as 0, so only a gray ColorDrawable fails this check.
        assertNotEquals(Color.GRAY, background == null ? 0 : background.getColor());

        // With premium stored, the next return must not add a show, so the count stays at 1.
        setPremium(true);
        screen.pause().stop();
        idle(2);
        screen.start().resume();
        idle(2);
        assertEquals(1, shows("AppOpenAd", screen.get()));
        screen.pause().stop().destroy();
    }

    private Activity openHomeAndTapLockChats() {
        // A fresh HomeActivity is built each time, so each call is one navigation through the
        // lock-chats card.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.cardFirst).performClick();
        idle(1);
        // The next start must be CreatePasswordActivity whether or not an interstitial appeared
        // first.
        assertEquals(CreatePasswordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        return home;
    }

    @Test
    public void interstitialEveryThirdNavigationAndBannersOnlyWithoutPremium() {
        // Ads are preloaded before any navigation, with a no-op completion callback.
        AdHelper.preloadAds(app, () -> { });
        idle(1);
        Activity first = openHomeAndTapLockChats();
        Activity second = openHomeAndTapLockChats();
        Activity third = openHomeAndTapLockChats();
        assertEquals(0, shows("InterstitialAd", first) + shows("InterstitialAd", second));
        // Three navigations give counts 0, 0 and 1, so only the third shows an interstitial.
        assertEquals(1, shows("InterstitialAd", third));
        assertEquals(0, SplashActivity.pendingCount);
        assertTrue(hasAdView(third.getWindow().getDecorView()));

        setPremium(true);
        // With premium, none of three more navigations shows an interstitial or contains an
        // AdView, whatever the counter's position.
        for (int i = 0; i < 3; i++) {
            Activity home = openHomeAndTapLockChats();
            assertEquals(0, shows("InterstitialAd", home));
            assertTrue(!hasAdView(home.getWindow().getDecorView()));
        }
    }

    @Test
    public void launchPutsTheRemoteConfigDefaultsIntoAppConfig() {
        // Blanking all three ids first means the values asserted below can only come from the
        // launch.
        AppConfig.mainCollapsibleBannerId = AppConfig.appOpenIdForSplash = AppConfig.splashInterstitialId = "";
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The long idle lets the splash screen's delayed work finish before AppConfig is read.
        idle(20);
        assertTrue(AppConfig.adsEnabled);
        assertEquals("ca-app-pub-3940256099942544/2014213617", AppConfig.mainCollapsibleBannerId);
        assertEquals("ca-app-pub-3940256099942544/9257395921", AppConfig.appOpenIdForSplash);
        assertEquals("ca-app-pub-3940256099942544/1033173712", AppConfig.splashInterstitialId);
    }
}
