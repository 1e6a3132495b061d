/*
 * Loads one app open ad and shows it in the splash flow only after setGdprConsent(true) has been
 * called. loadAd reports the outcome to an optional AdLoadListener. setGdprConsent or showAd then
 * displays the held ad, and a DismissListener is told when the ad is closed or could not be shown.
 * The activity lifecycle callbacks keep currentActivity pointing at the latest created or resumed
 * activity. They also refresh the premium flag from shared preferences, which both loading and
 * showing check.
 */
package com.mimenia.lockmessages;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import config.AppConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads and shows the app open ad for the splash screen once GDPR consent is given.
 */
public class AppOpenManagerForSplash implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    private Application application;
    private boolean gdprConsent = false;

    /**
     * Static, so it is shared by every instance of this class; it is true only between the ad
     * reporting that it is shown and its dismissal.
     */
    private static boolean adShowing = false;
    SharedPreferences preferences;
    private DismissListener dismissListener;
    /**
     * Starts false and is refreshed on each onActivityStarted; until an activity has started,
     * loads and shows run as if premium had not been bought.
     */
    boolean premiumPurchased;

    public AppOpenManagerForSplash(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad.
     */
    public void loadAd(AdLoadListener listener) {
        // An ad that is already held is reported to the listener at once and no new request is
        // made, so at most one ad is held.
        if (isAdLoaded()) {
            if (listener != null) {
                listener.onAdLoaded();
            }
            return;
        }
        // The callback is stored in a field; on success it keeps the ad for showAd before telling
        // the listener.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                super.onAdLoaded(ad);
                appOpenAd = ad;

                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("AppOpenManagerForSplash", "onAdFailedToLoad: " + loadAdError.getMessage());
                if (listener != null) {
                    listener.onAdFailedToLoad(loadAdError.getMessage());
                }
            }
        };

        AdRequest request = buildAdRequest();
        // When ads are off or premium is set no request is sent and the listener hears a failed load.
        if(AppConfig.adsEnabled && !premiumPurchased){

            AppOpenAd.load(
                    application, AppConfig.appOpenIdForSplash, request,
                    1, loadCallback);
        } else if (listener != null) {
            listener.onAdFailedToLoad("No ad requested: ads are off or premium is bought");
        }
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdLoaded() {
        return appOpenAd != null;
    }

    /**
     * Stores the consent state and shows the ad once consent is given.
     */
    public void setGdprConsent(boolean gdprConsent, Activity activity) {
        // Passing false only records the state: an ad already on screen is not affected, and later
        // showAd calls return early.
        this.gdprConsent = gdprConsent;
        if (gdprConsent) {
            showAd(activity);
        }
    }

    public interface AdLoadListener {
        void onAdLoaded();
        void onAdFailedToLoad(String errorMessage);
    }
    public interface DismissListener {
        void onDismiss();
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAd(Activity activity) {
        if (!gdprConsent) {
            Log.d("AppOpenManagerForSplash", "GDPR Consent not given yet. Ad won't be shown.");
            return;
        }

        // Nothing happens when an ad is already on screen or none is loaded, and the dismiss
        // listener is not called in that case.
        if (!adShowing && isAdLoaded()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Dropping the ad makes isAdLoaded false, so another loadAd is needed
                            // before the next show; this class does not reload by itself.
                            appOpenAd = null;
                            setAdShowing(false);
                            if (dismissListener != null) {
                                dismissListener.onDismiss();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // A failed show leaves appOpenAd set and adShowing false, so a later
                            // showAd can try the same ad. The listener still hears that the ad is
                            // done with.
                            super.onAdFailedToShowFullScreenContent(adError);
                            if (dismissListener != null) {
                                dismissListener.onDismiss();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            setAdShowing(true);
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // currentActivity is preferred over the passed activity, which is used only when no
            // current activity is known; with premium set, neither branch shows the ad.
            if (!premiumPurchased && currentActivity != null) {
                try {
                    appOpenAd.show(currentActivity);
                } catch (RuntimeException e) {
                    // No ad is shown, so the listener hears at once that the ad is done with
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            }else {
                if (!premiumPurchased && activity != null) {
                    appOpenAd.show(activity);
                }
            }
        }
    }



    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Set on create as well as on resume, so an activity can be used before its first
        // onResume.
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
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
        // Do nothing
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        // Do nothing
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared only when the destroyed activity is the current one, so destroying an older
        // activity keeps the reference to a newer one.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }

    private static void setAdShowing(boolean isShowing) {
        adShowing = isShowing;
    }

}
