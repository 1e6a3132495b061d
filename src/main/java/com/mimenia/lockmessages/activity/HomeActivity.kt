/*
 * Runs the home screen of the lock app. It applies a stored language, then either starts an in-app
 * review or asks for notification permission. It keeps a switch in step with whether the app's
 * accessibility service is enabled, and sends taps on to the premium, settings, password-creation
 * and chat-recovery screens. Password creation and recovery show an interstitial only once
 * SplashActivity.pendingCount reaches 2 while ads are on and nothing was purchased, then reset the
 * count. SplashActivity.splashActive is raised before several system, ad or picker screens and
 * cleared about 500 ms after they finish. On Android 10 and up, recovery first needs a persisted
 * folder grant from the system document tree picker.
 */
package com.mimenia.lockmessages.activity

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.storage.StorageManager
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import app.databinding.LottieCardBinding

import com.mimenia.lockmessages.R
import com.mimenia.lockmessages.services.AccessibilityService
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import ads.AdHelper
import locale.LocaleHelper
import permission.PermissionHelper
import config.AppConfig
import prefs.LockStatePrefs
import timber.log.Timber

import java.io.File

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

/**
 * Static state in AppFlags and the companion object outlives any single instance of this activity
 * and is visible outside the class. SplashActivity's static counters are also read and written
 * here, so all of these values are shared across screens.
 */
class HomeActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate right after super.onCreate, so no view access may run before that
     * point.
     */
    private lateinit var binding: LottieCardBinding
    /**
     * Play Core managers created in onCreate. reviewInfo keeps the last successful review request
     * so launchReviewFlow can be handed it.
     */
    private var appUpdateManager: AppUpdateManager? = null
    private var reviewManager: ReviewManager? = null
    private var reviewInfo: ReviewInfo? = null

    /**
     * Opens the CheckPreferences file; the "checkbox" value is read from it after each switch
     * sync.
     */
    private var checkPreferences: SharedPreferences? = null
    /**
     * Wraps the lock state stored under the "check" key, which backs the accessibility switch.
     */
    private var accessibilityHelper: LockStatePrefs? = null
    /**
     * URISHAREDPREF holds the folder-grant flag under AppFlags.uriKey and the granted URI under
     * URI_VALUE.
     */
    private var uriPreferences: SharedPreferences? = null
    private var premiumPreferences: SharedPreferences? = null

    /**
     * Read only once in onCreate, and it gates both the banners and the interstitial paths. A
     * purchase made after that takes effect here only when the activity is created again.
     */
    private var isPremiumPurchased = false
    /**
     * Counts back presses inside a 2000 ms window; a press while it is 1 exits.
     */
    private var backPressCount = 0

    // Koin DI
    private val permissionChecker: PermissionHelper by inject()

    /**
     * Request codes that tie results back to their callers. The update code is matched in
     * onActivityResult, the notification code in onRequestPermissionsResult, and folderRequestCode
     * is passed when the app details screen is opened.
     */
    private val updateRequestCode = 4363
    private val notificationRequestCode = 43
    private val folderRequestCode = 170

    // ── Object ─────────────────────────────────────────────────────────────────

    object AppFlags {
        /**
         * Key in URISHAREDPREF that marks the folder grant as already taken; onStartClick skips
         * the picker when it is true.
         */
        val uriKey = "PERAM_WA"
        /**
         * Set to true when the user moves on toward password creation.
         */
        var accessEnabled = false
        /**
         * Starts true and is cleared on every resume, on destroy, and on exit by double back
         * press.
         */
        var lockBypassed = true
    }

    // ── Companion ──────────────────────────────────────────────────────────────

    companion object {
        /**
         * Set to true just before CreatePasswordActivity opens, in both the direct path and the ad
         * path.
         */
        var pendingFlow = false
    }

    // ── Activity Result Launcher ───────────────────────────────────────────────

    private val folderPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Handles the tree picker result. Only an OK result with a URI whose path contains
            // "Media" is accepted. For example, a tree ending in the Media folder passes, while
            // one for Downloads is ignored, though the delayed reset below still runs.
            val uri = result.data?.data
            if (uri != null && uri.path!!.contains("Media")) {
                // Persisting the grant keeps read and write access across restarts, so later
                // sessions can use the folder without opening the picker again.
                contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                // The flag and URI go to URISHAREDPREF, and the URI is also copied to app_prefs
                // under another key. Both stores must change together if the stored format
                // changes.
                uriPreferences?.edit()?.putBoolean(AppFlags.uriKey, true)?.apply()
                uriPreferences?.edit()?.putString("URI_VALUE", uri.toString())?.apply()

                getSharedPreferences("app_prefs", MODE_PRIVATE)
                    .edit().putString("whatsapp_media_uri", uri.toString()).apply()

                // Marks a guarded transition, then goes to PermissionActivity if any permission is
                // missing, or else to the recovery step.
                SplashActivity.splashActive = true
                if (!permissionChecker.hasAllPermissions()) {
                    startActivity(Intent(this, PermissionActivity::class.java))
                } else {
                    openRecoverOrProceed()
                }
            }
            // Cleared 500 ms later for every OK result, including a rejected URI. A cancelled
            // picker leaves the flag as it was.
            lifecycleScope.launch {
                delay(500)
                SplashActivity.splashActive = false
            }
        }
    }

    // ── onCreate ───────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        // Night mode is forced off before super.onCreate so that the first inflation already uses
        // day resources.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        binding = LottieCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Transparent status bar with dark icons, drawn over the window's background drawable.
        window.setStatusBarColor(Color.TRANSPARENT)
        window.getDecorView().systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        @Suppress("DEPRECATION")
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg))

        // The purchase flag must be read before the ad setup at the end of onCreate.
        premiumPreferences = getSharedPreferences("MyAppPreferences", MODE_PRIVATE)
        isPremiumPurchased = premiumPreferences!!.getBoolean("isPremiumPurchased", false)

        appUpdateManager = AppUpdateManagerFactory.create(this)
        reviewManager = ReviewManagerFactory.create(this)

        uriPreferences = getSharedPreferences("URISHAREDPREF", MODE_PRIVATE)
        // The selected state is what starts marquee scrolling when the title uses marquee
        // ellipsizing.
        binding.textTitle.setSelected(true)

        // Notification permission
        val notifP = ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
        // If notifications are already granted, an in-app review is requested instead of the
        // prompt. splashActive then stays true until the review callbacks clear it.
        if (notifP == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != -1) {
            SplashActivity.splashActive = true
            requestReviewFlow()
        } else {
            // POST_NOTIFICATIONS is requested at runtime only from API 33. Below that no request
            // is made, and app-open ads stay allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // A grant clears splashActive 500 ms later in onRequestPermissionsResult; a denial
                // schedules the rating prompt instead.
                SplashActivity.splashActive = true
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                    notificationRequestCode
                )
            }
        }

        // Accessibility service toggle
        accessibilityHelper = LockStatePrefs()
        // With the service enabled, the switch shows the stored lock state. Otherwise the stored
        // state and lock flag are forced off, and the switch is re-read from storage after 500 ms
        // and again after 1000 ms.
        if (isAccessibilityServiceEnabled(this, AccessibilityService::class.java)) {
            binding.switchToggle.setChecked(accessibilityHelper!!.getLockState(this, "check"))
        } else {
            accessibilityHelper!!.saveLockState(this, false, "check")
            accessibilityHelper!!.setLockEnabled(this, false)
            Handler().postDelayed(Runnable { this.syncAccessibilitySwitch() }, 500L)
            accessibilityHelper!!.saveLockState(this, false, "check")
            accessibilityHelper!!.setLockEnabled(this, false)
            Handler().postDelayed(Runnable {
                binding.switchToggle.setChecked(accessibilityHelper!!.getLockState(this, "check"))
            }, 1000L)
        }
        checkPreferences = getSharedPreferences("CheckPreferences", MODE_PRIVATE)
        checkPreferences!!.getBoolean("checkbox", false)

        // The listener ignores its arguments and reads the switch itself. It is attached after the
        // initial setChecked, but the delayed setChecked calls still fire it whenever they change
        // the state.
        binding.switchToggle.setOnCheckedChangeListener(
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked -> this.onAccessibilitySwitchChanged() }
        )

        // Click listeners
        binding.animationView.setOnClickListener { v -> this.onPremiumClick(v) }
        // The start card leads toward recovery, the badge to settings, and the first card to
        // password creation.
        binding.cardThird.setOnClickListener { v -> this.onStartClick(v) }
        binding.imageBadge.setOnClickListener { v -> this.openSettings(v) }
        binding.cardFirst.setOnClickListener { v -> this.onNextClick(v) }

        // Banners load only with ads enabled and no purchase. From Android 11 the collapsible
        // banner is sized with getCurrentWindowMetrics, which exists only from that level; older
        // versions use the default display metrics.
        if (AppConfig.adsEnabled && !isPremiumPurchased) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                loadCollapsibleBanner(binding.relativeRoot, AppConfig.mainCollapsibleBannerId, this, this)
            } else {
                loadBannerAd()
            }
        } else {
            binding.frameContainer.setVisibility(View.GONE)
        }
    }

    /**
     * Picks the locale for the base context before any resources load. A missing key reads as
     * "en", and any code not listed falls back to "en". For example, a stored "pt" gives
     * setLocale(newBase, "pt"), while "xx" gives "en".
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs = newBase.getSharedPreferences("preferences", MODE_PRIVATE)
        val languageCode = prefs.getString("LanguageCode", "en")
        if (languageCode != null) {
            when (languageCode) {
                "af"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "af"))
                "ar"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ar"))
                "bg"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "bg"))
                "bn"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "bn"))
                "ca"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ca"))
                "cs"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "cs"))
                "da"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "da"))
                "de"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "de"))
                "el"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "el"))
                "en"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"))
                "es"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "es"))
                "et"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "et"))
                "fa"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "fa"))
                "fi"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "fi"))
                "fr"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "fr"))
                "hi"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "hi"))
                "hr"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "hr"))
                "hu"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "hu"))
                "in"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "in"))
                "is"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "is"))
                "it"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "it"))
                "ja"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ja"))
                "ko"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ko"))
                "lt"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "lt"))
                "lv"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "lv"))
                "ms"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ms"))
                "nl"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "nl"))
                "no"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "no"))
                "pl"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "pl"))
                "pt"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "pt"))
                "ro"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ro"))
                "ru"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ru"))
                "sl"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "sl"))
                "sv"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "sv"))
                "th"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "th"))
                "tr"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "tr"))
                "uk"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "uk"))
                "ur"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ur"))
                "vi"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "vi"))
                "zh"  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "zh"))
                "fil" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "fil"))
                else  -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"))
            }
        }
    }

    // ── Click handlers ─────────────────────────────────────────────────────────

    private fun onPremiumClick(v: View?) {
        // The premium screen replaces this one; finish drops home from the back stack.
        startActivity(Intent(this, PremiumActivity::class.java))
        finish()
    }

    /**
     * From Android 10, recovery first needs the folder-grant flag; without it the picker opens and
     * its result handler carries on the flow. Below Android 10 only the permission check applies.
     * Missing permissions lead to PermissionActivity; otherwise openRecoverOrProceed runs.
     */
    private fun onStartClick(v: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val prefs = getSharedPreferences("URISHAREDPREF", MODE_PRIVATE)
            if (!prefs.getBoolean(AppFlags.uriKey, false)) {
                openFolderPicker()
            } else {
                if (!permissionChecker.hasAllPermissions()) {
                    startActivity(Intent(this, PermissionActivity::class.java))
                } else {
                    openRecoverOrProceed()
                }
            }
        } else {
            if (!permissionChecker.hasAllPermissions()) {
                startActivity(Intent(this, PermissionActivity::class.java))
            } else {
                openRecoverOrProceed()
            }
        }
    }

    private fun openSettings(v: View?) {
        // Opening settings also counts toward the interstitial threshold shared with the password
        // and recovery paths.
        SplashActivity.pendingCount++
        startActivity(Intent(this, SettingActivity::class.java))
        finish()
    }

    private fun onNextClick(v: View?) {
        AppFlags.accessEnabled = true
        // The first navigations go straight through while pendingCount is below 2, and each one
        // increments it. From 2 on, with ads enabled and no purchase, an interstitial is shown,
        // and its callback opens the screen and resets the count. For example, counts 0 and 1 pass
        // directly, the ad shows at 2, and the count starts again at 0.
        if (SplashActivity.pendingCount < 2 || !AppConfig.adsEnabled || isPremiumPurchased) {
            SplashActivity.pendingCount++
            pendingFlow = true
            startActivity(Intent(this, CreatePasswordActivity::class.java))
            finish()
            return
        }
        // Raised before the interstitial, and AdHelper is handed the navigation as a Runnable.
        SplashActivity.splashActive = true
        AdHelper.showInterstitial(
            this,
            Runnable {
                pendingFlow = true
                startActivity(Intent(this, CreatePasswordActivity::class.java))
                finish()
                // finish only schedules destruction, so this reset still runs after it.
                SplashActivity.pendingCount = 0
            }
        )
    }

    private fun openRecoverOrProceed() {
        // Same gate as onNextClick, but finish is not called, so home stays under
        // RecoverChatActivity in the back stack.
        if (SplashActivity.pendingCount < 2 || !AppConfig.adsEnabled || isPremiumPurchased) {
            SplashActivity.pendingCount++
            startActivity(Intent(this, RecoverChatActivity::class.java))
            return
        }
        SplashActivity.splashActive = true
        AdHelper.showInterstitial(
            this,
            Runnable {
                startActivity(Intent(this, RecoverChatActivity::class.java))
                SplashActivity.pendingCount = 0
            }
        )
    }

    // ── Dialog / flow helpers ──────────────────────────────────────────────────

    fun openFolderPicker() {
        // The picker opens only if the media folder exists on primary external storage; otherwise
        // a toast is shown and nothing is launched.
        val folderPath =
            Environment.getExternalStorageDirectory().absolutePath +
            "/Android/media/com.whatsapp/WhatsApp/Media"
        if (!File(folderPath).exists()) {
            Toast.makeText(this, getString(R.string.whatsapp_folder_not_found), Toast.LENGTH_SHORT).show()
            return
        }
        val storageManager = getSystemService(STORAGE_SERVICE) as StorageManager
        // createOpenDocumentTreeIntent is Android 10+ and carries an INITIAL_URI pointing at the
        // volume root. Its "/root/" segment is changed to "/document/" and the percent-encoded
        // folder path is appended, so the picker opens inside that folder. For example,
        // ".../root/primary" becomes ".../document/primary%3AAndroid%2Fmedia%2F...".
        val intent = storageManager.primaryStorageVolume.createOpenDocumentTreeIntent()
        var uri = intent.getParcelableExtra("android.provider.extra.INITIAL_URI") as Uri?
        if (uri != null) {
            val uriStr = uri.toString()
            Log.d("TAG", "INITIAL_URI scheme: " + uriStr)
            uri = Uri.parse(
                uriStr.replace("/root/", "/document/") +
                "%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia"
            )
            intent.putExtra("android.provider.extra.INITIAL_URI", uri)
        }
        Log.d("TAG", "Final URI: " + uri)
        // If no document picker is present, this is only logged, and the tap shows nothing.
        try {
            folderPickerLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            Log.d("Exception", e.message ?: "Activity not found for SAF intent")
        }
    }

    /**
     * Opens this app's system details page. folderRequestCode is passed, but onActivityResult only
     * acts on the update code.
     */
    private fun openAppSettings() {
        val intent = Intent()
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.setData(Uri.fromParts("package", getPackageName(), null as String?))
        startActivityForResult(intent, folderRequestCode)
    }

    /**
     * Runs 500 ms after a notification denial, on the lifecycle scope, so it is dropped if the
     * activity is destroyed first.
     */
    private fun scheduleRatingDialog() {
        lifecycleScope.launch {
            delay(500)
            showRatingPrompt()
        }
    }

    /**
     * A full-screen consent dialog shown before the user is sent to the system accessibility
     * settings.
     */
    private fun showAccessibilityDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Light)
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_accessibility, null as ViewGroup?, false))
        dialog.getWindow()!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val tvConfirm = dialog.findViewById<TextView?>(R.id.tvConfirm)
        val tvCancel  = dialog.findViewById<TextView?>(R.id.tvCancel)
        val tvVisit   = dialog.findViewById<TextView?>(R.id.tvVisit)
        val checkBox  = dialog.findViewById<CheckBox?>(R.id.chkagree)
        checkBox!!.setButtonTintList(ColorStateList.valueOf(getColor(R.color.checkbox_tint)))

        tvCancel!!.setOnClickListener { v -> dialog.dismiss() }
        // Confirm only works with the box ticked. It then opens accessibility settings and starts
        // TransparentActivity second, so it lands on top.
        tvConfirm!!.setOnClickListener { v ->
            if (checkBox.isChecked()) {
                dialog.dismiss()
                startActivity(Intent("android.settings.ACCESSIBILITY_SETTINGS"))
                startActivity(Intent(this, TransparentActivity::class.java))
            } else {
                Toast.makeText(this, getResources().getString(R.string.accept_terms), Toast.LENGTH_SHORT).show()
            }
        }
        // Keeps splashActive raised while a web page opens through a VIEW intent.
        tvVisit!!.setOnClickListener { v ->
            SplashActivity.splashActive = true
            val intent = Intent("android.intent.action.VIEW")
            intent.setData(Uri.parse("http://www.studio.example"))
            startActivity(intent)
        }
        dialog.show()
    }

    /**
     * A rating prompt that can't be cancelled: "No" only dismisses it, and "Rate now" also opens
     * the app details settings.
     */
    private fun showRatingPrompt() {
        val dialog = MaterialAlertDialogBuilder(this, R.style.RatingDialog)
            .setView(R.layout.dialog_rating).setCancelable(false).show()
        dialog.findViewById<TextView?>(R.id.tvNo)?.setOnClickListener { v ->
            if (dialog.isShowing) dialog.dismiss()
        }
        dialog.findViewById<TextView?>(R.id.tvRateNow)?.setOnClickListener { v ->
            if (dialog.isShowing) dialog.dismiss()
            openAppSettings()
        }
    }

    // ── Back press / lifecycle ─────────────────────────────────────────────────

    override fun onBackPressed() {
        // The first press shows a toast and arms a 2000 ms reset. A second press inside that
        // window clears lockBypassed and closes this task's activities with finishAffinity.
        if (backPressCount == 1) {
            AppFlags.lockBypassed = false
            finishAffinity()
        } else {
            backPressCount++
            Toast.makeText(this, getResources().getString(R.string.press_back_again), Toast.LENGTH_SHORT).show()
            Handler().postDelayed(Runnable { backPressCount = 0 }, 2000L)
        }
    }

    override fun onDestroy() {
        AppFlags.lockBypassed = false
        super.onDestroy()
    }

    override fun onResume() {
        // lockBypassed is cleared on every resume and on destroy. The update check also runs on
        // every resume, so an available update is offered again each time.
        AppFlags.lockBypassed = false
        checkForAppUpdate()
        super.onResume()
    }

    // ── Permission & activity result ───────────────────────────────────────────

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == notificationRequestCode) {
            // grantResults[0] == 0 is PackageManager.PERMISSION_GRANTED. An empty array, as when
            // the request is interrupted, is treated as a denial and leads to the rating prompt.
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                lifecycleScope.launch {
                    delay(500)
                    SplashActivity.splashActive = false
                }
            } else {
                runOnUiThread(Runnable { this.scheduleRatingDialog() })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the in-app update result is handled: a non-OK code is logged, and OK shows a toast.
        if (requestCode == updateRequestCode) {
            if (resultCode != RESULT_OK) {
                Log.e("AppUpdate", "Update flow failed! Result code: " + resultCode)
            } else {
                Toast.makeText(this, "Downloading start", Toast.LENGTH_SHORT).show()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // ── In-app update ──────────────────────────────────────────────────────────

    private fun checkForAppUpdate() {
        // Fetches update info on every resume. On success it tries update type 1, which is
        // AppUpdateType.IMMEDIATE; a failed lookup is ignored.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { result -> handleUpdateInfo(1, result) }
    }

    private fun handleUpdateInfo(updateType: Int, info: AppUpdateInfo) {
        // 2 is UpdateAvailability.UPDATE_AVAILABLE, and the flow also needs the type to be
        // allowed. Its result returns to onActivityResult under updateRequestCode.
        if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(updateType)) {
            try {
                appUpdateManager?.startUpdateFlowForResult(info, updateType, this, updateRequestCode)
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        }
    }

    // ── In-app review ──────────────────────────────────────────────────────────

    private fun requestReviewFlow() {
        // Called only when notifications are already granted. The chain requests review info,
        // launches the review UI, then clears splashActive 500 ms after either outcome.
        reviewManager!!.requestReviewFlow().addOnCompleteListener { task -> handleReviewInfo(task) }
    }

    private fun handleReviewInfo(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            reviewInfo = task.result
            // Play Core does not report whether a review was left, so success only means the flow
            // ended.
            reviewManager!!.launchReviewFlow(this, reviewInfo!!)
                .addOnCompleteListener { activityTask -> handleReviewFlow(activityTask) }
        } else {
            // A failed info request also clears splashActive after 500 ms, so the flag raised in
            // onCreate does not stay set.
            Handler().postDelayed(Runnable { resetSplashFlagAfterException() }, 500L)
            Timber.tag("Activity").e("Exception in review...")
        }
    }

    private fun handleReviewFlow(activityTask: Task<Void>) {
        if (activityTask.isSuccessful) {
            Handler().postDelayed(Runnable { SplashActivity.splashActive = false }, 500L)
        } else {
            Handler().postDelayed(Runnable { resetSplashFlagAfterFailure() }, 500L)
        }
    }

    // ── Ad helpers ─────────────────────────────────────────────────────────────

    fun loadCollapsibleBanner(
        rootView: RelativeLayout, adUnitId: String?, context: Context?, activity: Activity
    ) {
        // The "collapsible" = "bottom" extra is passed through the AdMob adapter, and the view is
        // appended to rootView. A null context or ad unit id throws here.
        val adView = AdView(context!!)
        adView.setAdUnitId(adUnitId!!)
        adView.setAdSize(getAdSizeForView(rootView, activity, context))
        val extras = Bundle()
        extras.putString("collapsible", "bottom")
        val adRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
        adView.loadAd(adRequest)
        rootView.addView(adView)
    }

    private fun loadBannerAd() {
        val adView = AdView(this)
        adView.setAdUnitId(AppConfig.bannerAdUnitId)
        adView.setAdSize(getBannerAdSize())
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        binding.relativeRoot.addView(adView)
    }

    /**
     * The banner width in dp is the display width in pixels divided by density, minus 24. For
     * example, 1080 px at density 2.75 gives 392 dp, so the banner is requested at 368 dp.
     */
    private fun getBannerAdSize(): AdSize {
        val adWidthPixels = getWindowManager().getDefaultDisplay()
        val displayMetrics = DisplayMetrics()
        adWidthPixels.getMetrics(displayMetrics)
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this, (displayMetrics.widthPixels / displayMetrics.density).toInt() - 24
        )
    }

    fun getAdSizeForView(
        rootView: RelativeLayout, activity: Activity, context: Context?
    ): AdSize {
        // getCurrentWindowMetrics needs API 30, which onCreate checks before calling this.
        val bounds = activity.getWindowManager().getCurrentWindowMetrics().bounds
        // Falls back to the window width while the layout has not been measured yet
        var adWidthPixels = rootView.getWidth().toFloat()
        if (adWidthPixels == 0f) adWidthPixels = bounds.width().toFloat()
        // For example, an unmeasured root of width 0 in a 1440 px window at density 3.5 gives 411
        // dp, and the request then uses 387 dp.
        val adWidth = (adWidthPixels / activity.getResources().getDisplayMetrics().density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context!!, adWidth - 24)
    }

    // ── Misc helpers ───────────────────────────────────────────────────────────

    private fun onAccessibilitySwitchChanged() {
        // Turning the switch on only sticks when the service is enabled: the state is saved true
        // and the switch re-synced after 500 ms. Otherwise false is saved, the switch resets after
        // 500 ms, and the consent dialog opens. Turning it off saves false and re-syncs.
        if (binding.switchToggle.isChecked()) {
            if (isAccessibilityServiceEnabled(this, AccessibilityService::class.java)) {
                accessibilityHelper!!.saveLockState(this, true, "check")
                accessibilityHelper!!.setLockEnabled(this, true)
                Handler().postDelayed(Runnable {
                    binding.switchToggle.setChecked(accessibilityHelper!!.getLockState(this, "check"))
                    checkPreferences = getSharedPreferences("CheckPreferences", MODE_PRIVATE)
                    checkPreferences!!.getBoolean("checkbox", false)
                }, 500L)
            } else {
                accessibilityHelper!!.saveLockState(this, false, "check")
                accessibilityHelper!!.setLockEnabled(this, false)
                Handler().postDelayed(Runnable { this.syncAccessibilitySwitch() }, 500L)
                SplashActivity.splashActive = true
                showAccessibilityDialog()
            }
        } else {
            accessibilityHelper!!.saveLockState(this, false, "check")
            accessibilityHelper!!.setLockEnabled(this, false)
            Handler().postDelayed(Runnable {
                binding.switchToggle.setChecked(accessibilityHelper!!.getLockState(this, "check"))
                checkPreferences = getSharedPreferences("CheckPreferences", MODE_PRIVATE)
                checkPreferences!!.getBoolean("checkbox", false)
            }, 500L)
        }
    }

    /**
     * Copies the stored lock state back into the switch. setChecked re-enters
     * onAccessibilitySwitchChanged when the value differs.
     */
    private fun syncAccessibilitySwitch() {
        binding.switchToggle.setChecked(accessibilityHelper!!.getLockState(this, "check"))
        checkPreferences = getSharedPreferences("CheckPreferences", MODE_PRIVATE)
        checkPreferences!!.getBoolean("checkbox", false)
    }

    private fun resetSplashFlagAfterException() {
        SplashActivity.splashActive = false
    }

    private fun resetSplashFlagAfterFailure() {
        SplashActivity.splashActive = false
    }

    /**
     * accessibility_enabled must be 1, and the colon-separated enabled_accessibility_services list
     * must hold "package/canonical class name", compared ignoring case. A missing
     * accessibility_enabled setting counts as 0, giving false. For example,
     * "a/x.Y:pkg/com.mimenia.lockmessages.services.AccessibilityService" matches on its second
     * entry when the package is pkg.
     */
    private fun isAccessibilityServiceEnabled(
        context: Context, accessibilityService: Class<*>
    ): Boolean {
        val expectedComponentNameString =
            context.getPackageName() + "/" + accessibilityService.getCanonicalName()
        var accessibilityEnabled = 0
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                context.getApplicationContext().getContentResolver(), "accessibility_enabled"
            )
        } catch (ignored: Settings.SettingNotFoundException) {
        }
        if (accessibilityEnabled == 1) {
            val settingValue = Settings.Secure.getString(
                context.getApplicationContext().getContentResolver(),
                "enabled_accessibility_services"
            )
            if (settingValue != null) {
                val splitter = TextUtils.SimpleStringSplitter(':')
                splitter.setString(settingValue)
                while (splitter.hasNext()) {
                    if (splitter.next().equals(expectedComponentNameString, true)) {
                        return true
                    }
                }
            }
        }
        return false
    }

}
