/*
 * Shows a list of languages with flags, lets the user pick one, saves the choice and opens the
 * next screen according to how this screen was reached. onCreate builds the rows from two string
 * arrays paired by index and restores the last saved choice from MyPrefs. On the splash path, with
 * ads on and nothing bought, it also loads a banner, and the banner's load result reveals the
 * continue control after one second. Tapping a row only changes the in-memory selection through
 * applyLanguage. The continue control writes the code to two preference files and calls
 * proceedToNextScreen, which reads static flags on SplashActivity and SettingActivity to choose
 * the destination, while attachBaseContext reads the saved code back on each creation to set this
 * screen's locale.
 */
package com.mimenia.lockmessages.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RecyclerScreenBinding
import com.mimenia.lockmessages.DrawableSlots
import com.mimenia.lockmessages.ArraySlots
import com.mimenia.lockmessages.ColorSlots
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import language.LanguageAdapter
import language.LanguageItem
import locale.LocaleHelper
import config.AppConfig

class LanguageSelectionActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any view is touched; every view access in this class goes through it.
     */
    private lateinit var binding: RecyclerScreenBinding
    private lateinit var languageAdapter: LanguageAdapter
    /**
     * Code of the highlighted row, set by restoreSelectedLanguage at startup and by applyLanguage
     * on each tap; it is persisted only when continue is pressed.
     */
    private var selectedLanguage: String? = null
    /**
     * MyPrefs file, whose selectedLanguage key restores the highlight the next time this screen
     * opens.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * The "preferences" file, whose LanguageCode key is the one attachBaseContext reads to pick
     * this screen's locale.
     */
    private lateinit var appPreferences: SharedPreferences
    private lateinit var vibrationPreferences: SharedPreferences
    /**
     * Read once in onCreate, so a change to the vibration setting made while this screen is open
     * is not seen here.
     */
    private var vibrationEnabled = false
    private var isFirstLaunch = false

    private lateinit var premiumPreferences: SharedPreferences
    /**
     * Read once in onCreate; it decides both whether a banner is built and whether the last branch
     * of proceedToNextScreen opens PremiumActivity.
     */
    private var isPremiumPurchased: Boolean = false


    private val PREFS_NAME = "MyPrefs"
    private val LANGUAGE_KEY = "selectedLanguage"

    /**
     * Because super is never called, the user can leave only through the continue control.
     */
    override fun onBackPressed() {
        // Do nothing to prevent back press
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the light theme is already in force while this activity is
        // created.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        binding = RecyclerScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val decorView = window.decorView
        // Dark status bar icons; drawing the bar background and clearing translucency are both
        // needed for statusBarColor below to take effect.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = resources.getColor(ColorSlots.colorSlot06)

        premiumPreferences = getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
        isPremiumPurchased = premiumPreferences.getBoolean("isPremiumPurchased", false)

        // The default is true, so an install that has never written firstTim346e counts as a first
        // launch.
        val prefs = getSharedPreferences("PREFERENCEFDDG54645", MODE_PRIVATE)
        isFirstLaunch = prefs.getBoolean("firstTim346e", true)

        sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)

        // Initialize SharedPreferences
        appPreferences = getSharedPreferences("preferences", MODE_PRIVATE)
        vibrationPreferences = getSharedPreferences("VibrationPreferences", MODE_PRIVATE)
        vibrationEnabled = vibrationPreferences.getBoolean("vibration", false)

        // The banner is built only on the splash path while ads are on and nothing is bought. On
        // every other path the ad frame is hidden and the continue control is shown at once.
        if (SplashActivity.splashFinished && AppConfig.adsEnabled && !isPremiumPurchased) {

            // AdView ko create aur configure karna
            val adView: AdView = AdView(this)
            adView.adUnitId = AppConfig.bannerAdUnitId
            // Width follows the screen; see getAdSize.
            adView.adSize = getAdSize()

            // Ad load karne ke liye request banana
            val adRequest: AdRequest = AdRequest.Builder().build()

            adView.adListener = object : AdListener() {
                override fun onAdClosed() {
                    // Handle ad closed event
                    Log.d("AdMob", "Ad closed")
                }

                // A failed load takes the same reveal path as a successful one, so the spinners
                // never stay up and the continue control still appears.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("AdMob", "Ad failed to load: ${adError.message}")
                    // Waits 1000 ms, then hides both spinners and shows the content and the
                    // continue control.
                    Handler().postDelayed({
                        binding.loadingSpinner.visibility = View.GONE
                        binding.pageSpinner.visibility = View.GONE
                        binding.contentState.visibility = View.VISIBLE
                        binding.emptyIcon.visibility = View.VISIBLE
                        // Enabling emptyIcon is what lets its click listener reach
                        // onContinueClicked.
                        binding.emptyIcon.isEnabled = true

                    }, 1000)
                }

                override fun onAdLoaded() {
                    Log.d("AdMob", "Ad loaded successfully")
                    // Yahan loading progress ko hide karein
                    Handler().postDelayed({
                        binding.loadingSpinner.visibility = View.GONE
                        binding.pageSpinner.visibility = View.GONE
                        binding.contentState.visibility = View.VISIBLE
                        binding.emptyIcon.visibility = View.VISIBLE
                        binding.emptyIcon.isEnabled = true

                    }, 1000)
                }

                override fun onAdClicked() {
                    // Handle ad clicked event
                    Log.d("AdMob", "Ad clicked")
                }

                override fun onAdOpened() {
                    // Handle ad opened event
                    Log.d("AdMob", "Ad opened")
                }
            }

            // Ad load karein agar conditions true hain
            if (AppConfig.adsEnabled && !isPremiumPurchased) {
                // The banner is loaded and then attached to container.
                adView.loadAd(adRequest)
                binding.container.addView(adView)
            }

        } else {
            // With no banner, the frame is hidden so no empty ad space remains, and the controls
            // appear at once with no delay.
            binding.frame.visibility = View.GONE

            binding.loadingSpinner.visibility = View.GONE
            binding.pageSpinner.visibility = View.GONE
            binding.contentState.visibility = View.VISIBLE
            binding.emptyIcon.visibility = View.VISIBLE
            binding.emptyIcon.isEnabled = true
        }

        // Load language data
        val languageArray = resources.getStringArray(ArraySlots.arraySlot01).toList()
        // Entry i of both arrays describes the same language; the code array needs at least as
        // many entries as the name array, or languageCodes[index] throws
        // IndexOutOfBoundsException.
        val languageCodes = resources.getStringArray(ArraySlots.arraySlot02).toList()
        val languageItems = languageArray.mapIndexed { index, lang ->
            LanguageItem(lang, languageCodes[index], resolveFlagResId(languageCodes[index]))
        }

        // Initialize adapter
        languageAdapter = LanguageAdapter(this, languageItems) { languageCode ->
            applyLanguage(languageCode)
        }

        // Must run after languageAdapter is assigned, since it writes to the adapter's items.
        restoreSelectedLanguage()

        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = languageAdapter

        // The click view is passed on but unused; onContinueClicked works on the stored selection.
        binding.emptyIcon.setOnClickListener { onContinueClicked(it) }
    }


    private fun onContinueClicked(v: View) {
        // Vibrate device based on user preference
        if (vibrationEnabled) {
            // FLAG_IGNORE_GLOBAL_SETTING makes the feedback play even when system haptics are off,
            // so only the app's own vibration preference gates it.
            binding.emptyIcon.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        }

        // Save selected language
        val editor = appPreferences.edit()
        // Putting null removes the key, so attachBaseContext would then fall back to its default
        // of "en".
        editor.putString("LanguageCode", selectedLanguage)
        editor.apply()

        // Save selected language in SharedPreferences
        val editor2 = sharedPreferences.edit()
        // Same code under a second file and key; this one feeds restoreSelectedLanguage.
        editor2.putString(LANGUAGE_KEY, selectedLanguage)
        editor2.apply()

        // Locale ko set karein


        if (selectedLanguage != null) {
            // A null selection falls back to "en", the same default attachBaseContext uses.
            LocaleHelper.setLocale(this@LanguageSelectionActivity, selectedLanguage!!)
        } else {
            LocaleHelper.setLocale(this@LanguageSelectionActivity, "en")
        }


        // Ab aage ka navigation handle karein
        proceedToNextScreen()
    }

    /**
     * Exactly one of three branches runs; each starts one activity and then calls finish so this
     * screen leaves the back stack.
     */
    private fun proceedToNextScreen() {

        // splashFinished marks arrival straight from the splash; an arrival from Settings goes back
        // there. firstTim346e is also written false here, which is what isFirstLaunch reads on the
        // next start.
        if (SplashActivity.splashFinished && !SettingActivity.languageSelectionPending) {
            // Cleared before leaving, so a later visit to this screen does not take the splash
            // branch again.
            SplashActivity.splashFinished = false
            startActivity(Intent(this, OnBoardingActivity::class.java))

            // firstTim346e ko update karein
            val prefs = getSharedPreferences("PREFERENCEFDDG54645", MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putBoolean("firstTim346e", false)  // Update the flag
            editor.apply()
            finish()
        } else if (SettingActivity.languageSelectionPending) {
            // Reset so the next arrival is not treated as coming from Settings.
            SettingActivity.languageSelectionPending = false
            startActivity(Intent(this, SettingActivity::class.java))
            finish()
        } else {
            // Reached when neither static flag is set, which marks onboarding as done.
            OnBoardingActivity2.onboardingFinished = true

            // With ads on and nothing bought the user goes to PremiumActivity, otherwise to
            // HomeActivity; splashActive is cleared on both paths.
            if (AppConfig.adsEnabled && !isPremiumPurchased) {
                SplashActivity.splashActive = false
                startActivity(Intent(this, PremiumActivity::class.java))
                finish()
            } else {
                SplashActivity.splashActive = false
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Runs before onCreate, so it reads the preferences file from base directly; appPreferences is
     * not yet assigned at this point.
     */
    override fun attachBaseContext(base: Context) {
        val prefs = base.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        // Returns "en" when LanguageCode has never been written.
        val lang = prefs.getString("LanguageCode", "en") // Default language set karein

        if (lang != null) {
            // Each listed code is passed through to LocaleHelper unchanged; any other stored
            // value, for example "xx", falls to else and uses "en". The listed codes match the
            // keys of resolveFlagResId.
            when (lang) {
                "af" -> super.attachBaseContext(LocaleHelper.setLocale(base, "af"))

                "ar" -> super.attachBaseContext(LocaleHelper.setLocale(base, "ar"))

                "bg" -> super.attachBaseContext(LocaleHelper.setLocale(base, "bg"))

                "bn" -> super.attachBaseContext(LocaleHelper.setLocale(base, "bn"))

                "ca" -> super.attachBaseContext(LocaleHelper.setLocale(base, "ca"))

                "cs" -> super.attachBaseContext(LocaleHelper.setLocale(base, "cs"))

                "da" -> super.attachBaseContext(LocaleHelper.setLocale(base, "da"))

                "de" -> super.attachBaseContext(LocaleHelper.setLocale(base, "de"))

                "el" -> super.attachBaseContext(LocaleHelper.setLocale(base, "el"))

                "en" -> super.attachBaseContext(LocaleHelper.setLocale(base, "en"))

                "es" -> super.attachBaseContext(LocaleHelper.setLocale(base, "es"))

                "et" -> super.attachBaseContext(LocaleHelper.setLocale(base, "et"))

                "fa" -> super.attachBaseContext(LocaleHelper.setLocale(base, "fa"))

                "fi" -> super.attachBaseContext(LocaleHelper.setLocale(base, "fi"))

                "fil" -> super.attachBaseContext(LocaleHelper.setLocale(base, "fil"))

                "fr" -> super.attachBaseContext(LocaleHelper.setLocale(base, "fr"))

                "hi" -> super.attachBaseContext(LocaleHelper.setLocale(base, "hi"))

                "hr" -> super.attachBaseContext(LocaleHelper.setLocale(base, "hr"))

                "hu" -> super.attachBaseContext(LocaleHelper.setLocale(base, "hu"))

                "in" -> super.attachBaseContext(LocaleHelper.setLocale(base, "in"))

                "is" -> super.attachBaseContext(LocaleHelper.setLocale(base, "is"))

                "it" -> super.attachBaseContext(LocaleHelper.setLocale(base, "it"))

                "ja" -> super.attachBaseContext(LocaleHelper.setLocale(base, "ja"))

                "ko" -> super.attachBaseContext(LocaleHelper.setLocale(base, "ko"))

                "lt" -> super.attachBaseContext(LocaleHelper.setLocale(base, "lt"))

                "lv" -> super.attachBaseContext(LocaleHelper.setLocale(base, "lv"))

                "ms" -> super.attachBaseContext(LocaleHelper.setLocale(base, "ms"))

                "nl" -> super.attachBaseContext(LocaleHelper.setLocale(base, "nl"))

                "no" -> super.attachBaseContext(LocaleHelper.setLocale(base, "no"))

                "pl" -> super.attachBaseContext(LocaleHelper.setLocale(base, "pl"))

                "pt" -> super.attachBaseContext(LocaleHelper.setLocale(base, "pt"))

                "ro" -> super.attachBaseContext(LocaleHelper.setLocale(base, "ro"))

                "ru" -> super.attachBaseContext(LocaleHelper.setLocale(base, "ru"))

                "sl" -> super.attachBaseContext(LocaleHelper.setLocale(base, "sl"))

                "sv" -> super.attachBaseContext(LocaleHelper.setLocale(base, "sv"))

                "th" -> super.attachBaseContext(LocaleHelper.setLocale(base, "th"))

                "tr" -> super.attachBaseContext(LocaleHelper.setLocale(base, "tr"))

                "uk" -> super.attachBaseContext(LocaleHelper.setLocale(base, "uk"))

                "ur" -> super.attachBaseContext(LocaleHelper.setLocale(base, "ur"))

                "vi" -> super.attachBaseContext(LocaleHelper.setLocale(base, "vi"))

                "zh" -> super.attachBaseContext(LocaleHelper.setLocale(base, "zh"))

                else -> super.attachBaseContext(LocaleHelper.setLocale(base, "en"))
            }
        }
    }

    /**
     * Maps a language code to its flag drawable; a code not listed, for example "xx", gets
     * drawableSlot44, the same drawable as "en".
     */
    private fun resolveFlagResId(languageCode: String): Int {
        return when (languageCode) {
            "af" -> DrawableSlots.drawableSlot35

            "ar" -> DrawableSlots.drawableSlot36

            "bg" -> DrawableSlots.drawableSlot37

            "bn" -> DrawableSlots.drawableSlot38

            "ca" -> DrawableSlots.drawableSlot39

            "cs" -> DrawableSlots.drawableSlot40

            "da" -> DrawableSlots.drawableSlot41

            "de" -> DrawableSlots.drawableSlot42

            "el" -> DrawableSlots.drawableSlot43

            "en" -> DrawableSlots.drawableSlot44

            "es" -> DrawableSlots.drawableSlot45

            "et" -> DrawableSlots.drawableSlot46

            "fa" -> DrawableSlots.drawableSlot47

            "fi" -> DrawableSlots.drawableSlot48

            "fil" -> DrawableSlots.drawableSlot49

            "fr" -> DrawableSlots.drawableSlot50

            "hi" -> DrawableSlots.drawableSlot51

            "hr" -> DrawableSlots.drawableSlot52

            "hu" -> DrawableSlots.drawableSlot01

            "in" -> DrawableSlots.drawableSlot02

            "is" -> DrawableSlots.drawableSlot03

            "it" -> DrawableSlots.drawableSlot04

            "ja" -> DrawableSlots.drawableSlot05

            "ko" -> DrawableSlots.drawableSlot06

            "lt" -> DrawableSlots.drawableSlot07

            "lv" -> DrawableSlots.drawableSlot08

            "ms" -> DrawableSlots.drawableSlot09

            "nl" -> DrawableSlots.drawableSlot10

            "no" -> DrawableSlots.drawableSlot11

            "pl" -> DrawableSlots.drawableSlot12

            "pt" -> DrawableSlots.drawableSlot13

            "ro" -> DrawableSlots.drawableSlot14

            "ru" -> DrawableSlots.drawableSlot15

            "sl" -> DrawableSlots.drawableSlot16

            "sv" -> DrawableSlots.drawableSlot17

            "th" -> DrawableSlots.drawableSlot18

            "tr" -> DrawableSlots.drawableSlot19

            "uk" -> DrawableSlots.drawableSlot20

            "ur" -> DrawableSlots.drawableSlot21

            "vi" -> DrawableSlots.drawableSlot22

            "zh" -> DrawableSlots.drawableSlot23

            else -> DrawableSlots.drawableSlot44
        }
    }

    /**
     * Marks the chosen code in two places, the adapter's own selection and each item's selected
     * flag, and then redraws the whole list.
     */
    private fun applyLanguage(languageCode: String) {
        selectedLanguage = languageCode

        // Adapter ke andar selected language set karna
        languageAdapter.setSelectedLanguage(languageCode)

        // List ko update karna
        languageAdapter.items.forEach { item ->
            item.selected = item.code == languageCode
        }

        // RecyclerView ko notify karna
        languageAdapter.notifyDataSetChanged()
    }

    private fun restoreSelectedLanguage() {
        // Falls back to "en" when nothing has been saved, so on a first run the "en" row is
        // highlighted if the array contains it.
        val savedLanguage = sharedPreferences.getString(LANGUAGE_KEY, "en")
        if (!savedLanguage!!.isEmpty()) {
            selectedLanguage = savedLanguage
            languageAdapter.setSelectedLanguage(savedLanguage)

            // List ko update karna
            languageAdapter.items.forEach { item ->
                item.selected = item.code == savedLanguage
            }
            // Redraws the list so the restored highlight is visible the first time it is shown.
            languageAdapter.notifyDataSetChanged()
        }
    }

    // Adaptive banner ad size nikalne ke liye method
    private fun getAdSize(): AdSize {
        // getMetrics fills outMetrics with the display width in pixels and the density factor.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density
        // Pixels divided by density gives dp, minus 20 dp of margin; for example, 1080 px at
        // density 2.75 gives 392.7, truncated to 392, so adWidth is 372 dp.
        val adWidth = (widthPixels / density).toInt() - 20
        // Inline adaptive banner of adWidth dp with a height of at most 250 dp.
        return AdSize.getInlineAdaptiveBannerAdSize(adWidth, 250)
    }

}
