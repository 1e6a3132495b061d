/*
 * Runs a swipeable onboarding carousel: cards come from FeatureCardsAdapter in a ViewPager2, with
 * a DotsIndicator tracking the position. The page-change callback copies each selected position
 * into currentPage and shows Skip only on pages 0 and 1. onNextClicked reads currentPage to either
 * advance one page or leave. Both exits, Skip and Next from page 2 onward, set the static
 * onboardingFinished, start HomeActivity and finish this activity. The locale comes from
 * "LanguageCode" in the "preferences" file, and the same entry decides whether the Next arrow is
 * rotated 180 degrees for "fa", "ur", "iw" or "ar".
 */
package com.mimenia.lockmessages.activity;

import adapters.FeatureCardsAdapter;

import locale.LocaleHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager2.widget.ViewPager2;

import com.mimenia.lockmessages.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class OnBoardingActivity2 extends AppCompatActivity {
    /**
     * Starts true, and the two exits in this class only ever assign it true.
     */
    public static boolean onboardingFinished = true;
    ViewPager2 viewPager;
    FeatureCardsAdapter adapter;
    TextView skipButton;
    ImageView nextButton;
    private DotsIndicator dotsIndicator;
    // Keep track of current page
    int currentPage = 0;

    /**
     * Runs before onCreate and wraps the base context in the saved locale. A missing key gives
     * "en", and each listed code reaches LocaleHelper unchanged.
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
                // Unlisted codes, including "iw", get "en" here, although onCreate still rotates
                // the Next arrow for a stored "iw".
                default:
                    super.attachBaseContext(LocaleHelper.setLocale(context, "en"));
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Light mode is forced before super.onCreate so that the activity is created with day
        // resources.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(bundle);
        setContentView(R.layout.activity_on_boarding2);
        Window window = getWindow();
        // Drawing system bar backgrounds must be enabled, and translucent status cleared, for
        // setStatusBarColor below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.status_bar));
        // Cleared as soon as onboarding is created; nothing in this class sets it back.
        SplashActivity.splashActive = false;
        // init ui components
        viewPager = findViewById(R.id.onboarding_pager);
        skipButton = findViewById(R.id.skip_text);
        nextButton = findViewById(R.id.next_button);
        dotsIndicator = findViewById(R.id.dots_indicator);
        //*************** code for flipping the Next Button for right-to-left languages
        String language = getSharedPreferences("preferences", MODE_PRIVATE).getString("LanguageCode", "en");
        // Check the language code
       if (language.equals("fa") || language.equals("ur")||language.equals("iw")||language.equals("ar")) {
            // Point the arrow the other way
            nextButton.setRotation(180);
        }

        // click handlers
        nextButton.setOnClickListener(this::onNextClicked);
        // The method references route both clicks to the two handlers below, which share the
        // HomeActivity exit.
        skipButton.setOnClickListener(this::onSkipClicked);

        // create the adapter
        adapter =  new FeatureCardsAdapter(this);
        // The adapter is attached before setViewPager2 because the indicator builds one dot per
        // adapter item from the pager it is given.
        viewPager.setAdapter(adapter);
        dotsIndicator.setViewPager2(viewPager);
        // Listen for page changes
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int pos) {
                super.onPageSelected(pos);

                // Each selection, whether by swipe or by setCurrentItem, lands here, so
                // currentPage never has to be updated anywhere else.
                currentPage = pos;

                // Pages 0 and 1 show Skip and every later page hides it. For example, selecting
                // page 2 hides Skip, and swiping back to page 1 shows it again.
                if(pos == 0) {
                    // First Card
                    skipButton.setVisibility(View.VISIBLE);
                }
                else if (pos ==1)
                {
                    skipButton.setVisibility(View.VISIBLE);
                }
                else {
                    skipButton.setVisibility(View.GONE);
                }
            }

            // Both remaining callbacks only forward to the base class.
            @Override
            public void onPageScrollStateChanged(int position) {
                super.onPageScrollStateChanged(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
    }

    /**
     * Leaves onboarding from any page where Skip is visible, using the same steps as the last Next
     * tap.
     */
    private void onSkipClicked(View v) {
        onboardingFinished = true;
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Traced from the first card: at currentPage 0 a tap moves to page 1, at 1 it moves to page 2,
     * and at 2 or beyond it leaves for HomeActivity. The tap moves the page only through
     * setCurrentItem; currentPage itself changes when onPageSelected fires.
     */
    private void onNextClicked(View v) {
        // Move to next page or open the home screen
        if(currentPage<=1) {
            viewPager.setCurrentItem(currentPage+1);
        }
        else {
            // Open the home screen
            onboardingFinished = true;
            Intent i = new Intent(this, HomeActivity.class);
            startActivity(i);
            // finish() removes onboarding from the back stack, so Back from HomeActivity does not
            // reopen it.
            finish();
        }
    }
}
