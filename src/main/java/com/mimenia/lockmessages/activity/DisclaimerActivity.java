/*
 * Shows a disclaimer screen that the user leaves by tapping a "next" text, which leads to
 * CreatePasswordActivity. Before onCreate, attachBaseContext wraps the context in the locale saved
 * under "LanguageCode" in the "preferences" file. onCreate then reads the premium flag from a
 * separate "MyAppPreferences" file and either loads an adaptive banner into ad_container or hides
 * the container. SplashActivity.splashActive is cleared when the screen is created and set again
 * on the tap, just before AdHelper.showInterstitial is handed the callback that starts
 * CreatePasswordActivity and finishes this screen.
 */
package com.mimenia.lockmessages.activity;

import locale.LocaleHelper;
import ads.AdHelper;
import config.AppConfig;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mimenia.lockmessages.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class DisclaimerActivity extends AppCompatActivity {
    /**
     * Holds the "MyAppPreferences" file, which is a different file from the "preferences" one that
     * attachBaseContext reads the language from.
     */
    SharedPreferences preferences;
    TextView titleView;
    AdView adView ;
    RelativeLayout adContainer;
    /**
     * Read once in onCreate; a purchase made while this screen is open does not hide the banner
     * until the activity is created again.
     */
    boolean isPremiumPurchased;

    /**
     * Builds a banner size whose width is the display width in dp. For example, 1080 px at density
     * 2.625 gives 411.43, which is cast down to 411 dp; the ads library then picks the anchored
     * adaptive height for that width in the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The int cast truncates, so the requested width never exceeds the screen width.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Runs before onCreate, so the chosen locale applies to every resource this activity loads.
     * Each code listed in the switch is passed to LocaleHelper unchanged; the switch only decides
     * which codes are accepted.
     */
    @Override
    protected void attachBaseContext(Context context) {
        // Retrieve saved language
        SharedPreferences prefs = context.getSharedPreferences("preferences", MODE_PRIVATE);
        // The default "en" is used when the key has never been written, for example on first
        // launch.
        String language = prefs.getString("LanguageCode", "en");
        if (language != null) {
            switch (language) {
                case "af":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "af"));
                    break;
                case "ar":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "ar"));
                    break;
                case "bg":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "bg"));
                    break;
                case "bn":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "bn"));
                    break;
                case "ca":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "ca"));
                    break;
                case "cs":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "cs"));
                    break;
                case "da":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "da"));
                    break;
                case "de":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "de"));
                    break;
                case "el":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "el"));
                    break;
                case "en":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "en"));
                    break;
                case "es":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "es"));
                    break;
                case "et":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "et"));
                    break;
                case "fa":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "fa"));
                    break;
                case "fi":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "fi"));
                    break;
                case "fr":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "fr"));
                    break;
                case "hi":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "hi"));
                    break;
                case "hr":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "hr"));
                    break;
                case "hu":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "hu"));
                    break;
                case "in":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "in"));
                    break;
                case "is":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "is"));
                    break;
                case "it":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "it"));
                    break;
                case "ja":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "ja"));
                    break;
                case "ko":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "ko"));
                    break;
                case "lt":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "lt"));
                    break;
                case "lv":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "lv"));
                    break;
                case "ms":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "ms"));
                    break;
                case "nl":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "nl"));
                    break;
                case "no":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "no"));
                    break;
                case "pl":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "pl"));
                    break;
                case "pt":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "pt"));
                    break;
                case "ro":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "ro"));
                    break;
                case "ru":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "ru"));
                    break;
                case "sl":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "sl"));
                    break;
                case "sv":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "sv"));
                    break;
                case "th":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "th"));
                    break;
                case "tr":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "tr"));
                    break;
                case "uk":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "uk"));
                    break;
                case "ur":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "ur"));
                    break;
                case "vi":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "vi"));
                    break;
                case "zh":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "zh"));
                    break;
                case "fil":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "fil"));
                    break;
                // Any code not listed above, for example "iw" or "zh-TW", is replaced by "en".
                default:
                    super.attachBaseContext(LocaleHelper.setLocale(context, "en"));
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(R.layout.activity_disclaimer);
        // Shared Preferences Initialization
        preferences = getSharedPreferences("MyAppPreferences", MODE_PRIVATE);
        isPremiumPurchased = preferences.getBoolean("isPremiumPurchased", false);
        // Cleared when this screen is created and set true again in the click handler below,
        // before the interstitial is requested.
        SplashActivity.splashActive = false;

        //===================ADS=====================
        adContainer = findViewById(R.id.ad_container);

        // AdView Initialize
        adView = new AdView(this);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        // Unit id and size are set on the AdView before any loadAd call, because the ads library
        // needs both before it can load.
        adView.setAdSize(getAdSize());

        // AdRequest Initialize
        AdRequest adRequest = new AdRequest.Builder().build();
        // Ads show only when the app-wide switch is on and no premium purchase is stored; either
        // condition alone hides the banner. The AdRequest is built in both cases but used only in
        // this branch.
        if (AppConfig.adsEnabled&&!isPremiumPurchased) {
            adView.loadAd(adRequest); // Loading Banner ad here
            adContainer.setVisibility(View.VISIBLE);
            // The AdView is added to the container only in this branch, so without ads the
            // container stays empty as well as hidden.
            adContainer.addView(adView);
        }
        else {
            // GONE rather than INVISIBLE, so the layout reserves no space for the missing banner.
            adContainer.setVisibility(View.GONE);
        }

        //==================ADS======================

        // Making Next Text Clickable
        titleView = findViewById(R.id.next_text);
        titleView.setOnClickListener(new View.OnClickListener() {
            // Declared inside the listener so that this::openCreatePassword below refers to the
            // listener's own method. finish() takes the disclaimer off the back stack, so Back
            // from the password screen does not return here.
            private void openCreatePassword() {
                startActivity(new Intent(DisclaimerActivity.this, CreatePasswordActivity.class));
                finish();
            }

            @Override
            public void onClick(View view) {
                SplashActivity.splashActive = true;

                // Navigation is handed to AdHelper as a callback. This screen has no other path to
                // CreatePasswordActivity, so that screen opens only when AdHelper runs the
                // callback.
                AdHelper.showInterstitial(DisclaimerActivity.this, this::openCreatePassword);
            }
        });
    }
}
