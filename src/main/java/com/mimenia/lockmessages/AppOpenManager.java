package com.mimenia.lockmessages;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.mimenia.lockmessages.activity.SplashActivity;

import config.AppConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads and shows app open ads when the app returns to the foreground.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Holds the one loaded ad; null means none is ready, and it is cleared on dismiss so the next
     * show waits for a fresh load.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    /** The activity showAdOnCurrent grayed, cleared again when its ad is done. */
    private Activity grayedActivity;
    private Application application;
    boolean premiumPurchased;
    SharedPreferences preferences;

    /**
     * Static, so the flag is shared by every AppOpenManager instance; it is separate from the one
     * in AppOpenManagerForSplash.
     */
    private static boolean adShowing = false;


    public AppOpenManager(Application application) {
        this.application = application;
        // Activity callbacks track the current activity and the premium flag; the process
        // lifecycle observer shows the ad on each return to the foreground.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad.
     */
    public void loadAd() {
        // Skips a new request while an ad is held, so at most one ad is cached.
        if (isAdLoaded()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("POENAD", "onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                };


        AdRequest request = buildAdRequest();
        // No request is made when ads are off or premium is set; premiumPurchased stays false
        // until an activity starts.
        if (AppConfig.adsEnabled && !premiumPurchased){
            AppOpenAd.load(
                    application, AppConfig.appOpenIdForSplash, request,
                    1, loadCallback);
        }
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Shows the loaded ad on the current activity.
     */
    private void showAdOnCurrent() {

        // Gray background behind the ad while it is shown.
        grayedActivity = currentActivity;
        setActivityBackground(currentActivity, Color.GRAY);
        appOpenAd.show(currentActivity);
    }

    private void setActivityBackground(Activity activity, int backgroundColor) {
        if (activity != null) {
            View rootView = activity.getWindow().getDecorView().getRootView();
            rootView.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdLoaded() {
        return appOpenAd != null;
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Passes null, so only currentActivity can be used here; the fallback branch below needs a
        // non-null activity.
        showAdIfAvailable(null);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable(Activity activity) {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.

        if (!adShowing && isAdLoaded()) {
            setActivityBackground(activity, Color.GRAY);
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Clears the used ad before loading again, because loadAd returns at
                            // once while an ad is still held.
                            appOpenAd = null;
                            setAdShowing(false);
                            setActivityBackground(activity, Color.TRANSPARENT);
                            setActivityBackground(grayedActivity, Color.TRANSPARENT);
                            grayedActivity = null;
                            loadAd();
                        }

                        /**
                         * Called when fullscreen content failed to show.
                         *
                         * @param adError the error.
                         */
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);

                            setActivityBackground(activity, Color.TRANSPARENT);
                            setActivityBackground(grayedActivity, Color.TRANSPARENT);
                            grayedActivity = null;
                        }

                        /**
                         * Called when fullscreen content is shown.
                         */
                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            // adShowing becomes true only when onAdShowedFullScreenContent() reports the ad as shown, not
                            // when the show is requested.
                            setAdShowing(true);
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            // The ad goes to the tracked activity only outside the splash screen; otherwise the
            // activity passed in is used, and still not while splashActive.
            if (!premiumPurchased && currentActivity != null && !(currentActivity instanceof SplashActivity) && !SplashActivity.splashActive) {
                try {
                    appOpenAd.show(currentActivity);

                }
                catch (RuntimeException e) {
                    // Shown again below on the main thread
                    new Handler(Looper.getMainLooper()).postDelayed(this::showAdOnCurrent, 500);
                }

            }else {
                if (!premiumPurchased && activity != null  && !SplashActivity.splashActive) {
                    Log.d("AppOpenManager", "current activity is null");
                    appOpenAd.show(activity);
                }
            }
        } else {
            // Reached when no ad is held or one is showing; in the second case loadAd returns
            // without a request.
            loadAd();
        }

    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Read on every activity start, so a purchase saved under "isPremiumPurchased" takes
        // effect at the next start.
        preferences = activity.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE);
        premiumPurchased = preferences.getBoolean("isPremiumPurchased", false);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;


    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared for whichever activity is destroyed; the next resume sets it again.
        currentActivity = null;

    }

    private static void setAdShowing(boolean isShowing) {
        adShowing = isShowing;

    }

}
