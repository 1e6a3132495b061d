/*
 * Runs a three-page onboarding pager with a dots indicator and a next icon, and opens HomeActivity
 * after the last page. attachBaseContext applies the locale stored in the "preferences" file
 * before onCreate. onCreate builds the Onboarding items from string and drawable resources, hands
 * them to an OnboardingAdapter, and binds the dots to the pager. The icon moves forward one page
 * at a time. On the last page it calls AdHelper.showInterstitial, and the callback sets
 * OnBoardingActivity2.onboardingFinished, starts HomeActivity and finishes. Each page selection
 * restyles the status bar and reveals the indicator and icon. onDestroy calls releaseAd on the
 * adapter.
 */
package com.mimenia.lockmessages.activity

import ads.AdHelper
import locale.LocaleHelper
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.databinding.ViewPagerDotsBinding
import com.mimenia.lockmessages.R

class OnBoardingActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before setContentView; every listener reads views through it.
     */
    private lateinit var binding: ViewPagerDotsBinding

    /**
     * Created in onCreate and used again in onDestroy to release its ad.
     */
    private lateinit var adapter: OnboardingAdapter

    private lateinit var prefs : SharedPreferences
    /**
     * Loaded in onCreate from the isPremiumPurchased key of MyAppPreferences, default false.
     */
    private var isPremium = false

    /**
     * Set only through setPremiumPurchased, which the page-change callback calls with true.
     */
    private var isPremiumPurchased: Boolean = false


    fun setPremiumPurchased(isPremiumPurchased: Boolean) {
        this.isPremiumPurchased = isPremiumPurchased
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewPagerDotsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Sets the companion flag on SplashActivity as soon as this screen is created.
        SplashActivity.splashActive = true




        prefs = getSharedPreferences("MyAppPreferences", MODE_PRIVATE)
        isPremium = prefs.getBoolean("isPremiumPurchased", false)

        val sharedPreferencesLanguage = getSharedPreferences("preferences", MODE_PRIVATE)
        // Same file and key as attachBaseContext, so the icon rotation matches the applied locale;
        // the default is "en".
        val languageCode = sharedPreferencesLanguage.getString("LanguageCode", "en")

        // Mirror the next arrow for right-to-left languages
        if (languageCode == "ar" || languageCode == "fa" || languageCode == "iw" ||languageCode == "ur"){
            // For example, "ur" turns the next icon by 180 degrees.
            binding.icon.setRotation(180f)
        }



        // The page count comes from this list: three entries, so lastIndex is 2.
        val lists = listOf(
            Onboarding(R.drawable.image2_1_new, getString(R.string.title1), getString(R.string.desc1)),
            Onboarding(R.drawable.image2_2_new, getString(R.string.title2), getString(R.string.desc2)),
            Onboarding(R.drawable.image2_3_new, getString(R.string.title3), getString(R.string.desc3)),
        )

        adapter = OnboardingAdapter(this, lists)

        binding.progressBar.visibility = View.GONE

        binding.viewPager.adapter = adapter

        // Bound after the adapter is set, so the indicator has the pages to show dots for.
        binding.dotsIndicator.setViewPager2(binding.viewPager)

        binding.icon.setOnClickListener{
            // With three pages, taps on pages 0 and 1 advance, and a tap on page 2 shows the
            // interstitial.
            if (binding.viewPager.currentItem == lists.lastIndex) {
                // The flag and the HomeActivity start happen only inside the callback, after
                // AdHelper.showInterstitial invokes it. finish() keeps this screen off the back stack.
                AdHelper.showInterstitial(this) {
                    OnBoardingActivity2.onboardingFinished = true
                    startActivity(Intent(this, HomeActivity::class.java))
                    finish()
                }
            } else {
                // Moves the pager forward one page.
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
            }
        }

        // Back presses are swallowed while onboarding is shown
        onBackPressedDispatcher.addCallback { }

        // A tap on the background image also advances one page, the same as the icon does on pages
        // that are not the last.
        binding.backgroundImage.setOnClickListener{
            binding.viewPager.currentItem = binding.viewPager.currentItem + 1
        }

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Called with true on every page selection, whatever the position.
                setPremiumPurchased(true)
                window.apply {
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    statusBarColor = resources.getColor(R.color.txtSettings)
                }
                // Clearing all flags removes the light status bar flag set elsewhere, so the icons
                // use their default light tint over txtSettings.
                window.decorView.systemUiVisibility = 0
                // Loads the drawable with the activity theme, so theme attributes inside it
                // resolve.
                binding.contentLayout.background = resources.getDrawable(R.drawable.bg, theme)
                // Once a page is selected, the background image is hidden and the dots and next
                // icon are shown.
                binding.backgroundImage.visibility = View.GONE
                binding.dotsIndicator.visibility = View.VISIBLE
                binding.icon.visibility = View.VISIBLE


            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy so the adapter can free the ad it holds when the screen is
        // destroyed.
        adapter.releaseAd()
    }

    /**
     * Same locale switch as the message screen: listed codes pass through, any other gets "en",
     * and it runs before onCreate so getString in the onboarding list uses that locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val sharedPreferences = newBase.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val languageCode =  sharedPreferences.getString("LanguageCode", "en")
        when (languageCode) {
            "en" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "en") })
            "es" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "es") })
            "fr" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "fr") })
            "de" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "de") })
            "pt" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "pt") })
            "it" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "it") })
            "nl" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "nl") })
            "ru" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "ru") })
            "zh" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "zh") })
            "ja" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "ja") })
            "ko" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "ko") })
            "ar" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "ar") })
            "tr" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "tr") })
            "hi" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "hi") })
            "in" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "in") })
            "bn" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "bn") })
            "sv" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "sv") })
            "fa" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "fa") })
            "uk" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "uk") })
            "fil" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "fil") })
            "th" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "th") })
            "pl" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "pl") })
            "ro" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "ro") })
            "vi" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "vi") })
            "cs" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "cs") })
            "no" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "no") })
            "da" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "da") })
            "fi" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "fi") })
            "sl" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "sl") })
            "bg" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "bg") })
            "hr" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "hr") })
            "lt" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "lt") })
            "lv" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "lv") })
            "et" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "et") })
            "ca" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "ca") })
            "af" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "af") })
            "ms" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "ms") })
            "is" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "is") })
            "hu" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "hu") })
            "el" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "el") })
            "ur" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "ur") })


            else -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "en") })
        }
    }

}
