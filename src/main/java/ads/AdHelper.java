package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import config.AppConfig;

/**
 * The app's one interstitial: loaded ahead of time, shown between screens. How often it shows is
 * up to the callers; the screen after it opens from the callback they pass.
 */
public class AdHelper {
    private static InterstitialAd interstitialAd;

    /** Loads an interstitial, then runs onDone whether it loaded or not. */
    public static void preloadAds(Context context, Runnable onDone) {
        InterstitialAd.load(context, AppConfig.splashInterstitialId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        onDone.run();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        interstitialAd = null;
                        onDone.run();
                    }
                });
    }

    /**
     * Shows the loaded interstitial and runs then when it closes or fails to show, loading the
     * next one. With no ad loaded, ads off or premium bought, then runs at once.
     */
    public static void showInterstitial(Activity activity, Runnable then) {
        InterstitialAd ad = interstitialAd;
        boolean premium = activity.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
                .getBoolean("isPremiumPurchased", false);
        if (ad == null || !AppConfig.adsEnabled || premium) {
            then.run();
            return;
        }
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                next();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                next();
            }

            private void next() {
                preloadAds(activity.getApplicationContext(), () -> { });
                then.run();
            }
        });
        ad.show(activity);
    }
}
