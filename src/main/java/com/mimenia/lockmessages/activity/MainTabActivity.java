/*
 * Hosts the app's main tabbed screen, paging fragments from MainPagerAdapter in a ViewPager that a
 * ReadableBottomBar controls. onCreate forces light mode, publishes this object through the static
 * instance field, clears SplashActivity.splashActive and reads the optional "from" extra. onResume
 * and onDestroy also clear the static isActive flag. MainFragment.accessibilityPromptShown, when
 * set, makes onResume reset it and recreate the activity. The locale comes from the "LanguageCode"
 * entry of the "preferences" file, while the premium flag is read from "MyAppPreferences".
 */
package com.mimenia.lockmessages.activity;

import adapters.MainPagerAdapter;

import locale.LocaleHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mimenia.lockmessages.R;
import com.mimenia.lockmessages.fragments.MainFragment;
import com.iammert.library.readablebottombar.ReadableBottomBar;

/**
 * Host screen with a bottom bar and a ViewPager. It turns off the HomeActivity lock-bypass flag on
 * back, resume and destroy. Arriving with "from" = "accessibility" disables ChatLockStateHolder.
 */
public class MainTabActivity extends AppCompatActivity {

    /**
     * Starts true when the class loads; onResume and onDestroy in this class only ever set it to
     * false.
     */
    public static boolean isActive = true;
    /**
     * Assigned in onCreate, so it refers to the most recently created MainTabActivity, including
     * one rebuilt by recreate().
     */
    public static MainTabActivity instance;
    ViewPager viewPager;
    ReadableBottomBar bottomBar;
    /**
     * The "from" extra of the launching intent; null when the extra is absent.
     */
    String source;
    /**
     * Obtained in onCreate; only an arrival with "from" = "accessibility" changes it here.
     */
    ChatLockStateHolder helper;
    /**
     * Runs before onCreate and wraps the base context in the locale saved under "LanguageCode",
     * defaulting to "en" when the key is missing. Every listed code is passed through unchanged.
     */
    @Override
    protected void attachBaseContext(Context context) {
        // Retrieve saved language
        SharedPreferences prefs = context.getSharedPreferences("preferences", MODE_PRIVATE);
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
                // Codes not listed above fall back to "en".
                default:
                    super.attachBaseContext(LocaleHelper.setLocale(context, "en"));
                    break;
            }
        }

    }

    public boolean visible = true;
    /**
     * Replaces the default Back handling: rather than popping to the previous screen, it opens
     * HomeActivity.
     */
    @Override
    public void onBackPressed() {
        // The bypass flag is turned off before HomeActivity starts. This screen then finishes, so
        // Back does not stack another copy of it.
        HomeActivity.AppFlags.INSTANCE.setLockBypassed(false);
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
        finish();
    }
    SharedPreferences preferences;
    /**
     * Read from "MyAppPreferences" in onCreate and kept for the lifetime of this activity.
     */
    boolean isPremium;
    @Override
    protected void onCreate(Bundle bundle) {
        // Enable Light mode only
AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // Night mode is fixed before super.onCreate so that this activity is created with light
        // resources from the start.
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_tab);
        Window window = getWindow();
        // setSystemUiVisibility replaces the whole flag set, so the light status bar (dark icons)
        // is the only system UI flag left on the decor view.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        preferences = getSharedPreferences("MyAppPreferences", MODE_PRIVATE);
        isPremium = preferences.getBoolean("isPremiumPurchased", false);
        instance = MainTabActivity.this;
        // Cleared on each create, as DisclaimerActivity and OnBoardingActivity2 also do.
        SplashActivity.splashActive = false;
        helper = ChatLockStateHolder.getInstance();
        if(getIntent()!=null){

            source = getIntent().getStringExtra("from");
        }

        // source is checked for null first because the "from" extra is optional. Any other value,
        // or no value, leaves the holder as it was.
        if (source!=null&&source.equals("accessibility"))
        {
            helper.setEnabled(false);
        }

        this.viewPager = findViewById(R.id.view_pager);
        this.bottomBar = findViewById(R.id.bottom_bar);
        // Whichever bottom-bar item is tapped, the listener ignores index and selects page 0.
        this.bottomBar.setOnItemSelectListener(new ReadableBottomBar.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                MainTabActivity.this.viewPager.setCurrentItem(0);
            }
        });
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the RESUMED
        // state and the others stop at STARTED, so per-page onResume work runs only for the
        // visible tab.
        this.viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        // All three callbacks are empty, so page changes are not reported back to the bottom bar.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The lock-bypass flag and isActive are cleared before super.onDestroy, so both are
        // already false by the time the activity is gone.
        HomeActivity.AppFlags.INSTANCE.setLockBypassed(false);
        isActive = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Runs on each return to this screen, including the first show after onCreate, so isActive
        // is false while the screen is visible.
        isActive = false;
        HomeActivity.AppFlags.INSTANCE.setLockBypassed(false);
        // The static flag belongs to MainFragment. Resetting it before recreate() keeps the
        // rebuilt activity's own onResume from recreating it again in a loop.
        if(MainFragment.accessibilityPromptShown) {
            MainFragment.accessibilityPromptShown = false;
            recreate();
        }

        super.onResume();
    }
}
