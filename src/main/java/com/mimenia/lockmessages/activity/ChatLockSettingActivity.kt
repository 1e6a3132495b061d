/*
 * Builds the lock settings screen, persists the choices it makes through LockStatePrefs, and sends
 * the user to system screens for accessibility, battery and auto-start settings. attachBaseContext
 * wraps the context in the saved language before anything inflates, then onCreate sets the theme,
 * inflates the binding and fills each switch from the current service or preference state.
 * Listeners are attached only after those first assignments. The lock switch (switchThird) works
 * as a write-then-read-back loop: toggleAccessibility saves the "check" state, and a Handler post
 * a little later copies that saved value back onto the switch. Static flags on SplashActivity,
 * SettingActivity and SplashState carry state across activities.
 */
package com.mimenia.lockmessages.activity

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import app.databinding.SettingsBinding

import com.mimenia.lockmessages.LayoutRes
import com.mimenia.lockmessages.ThemeRes
import com.mimenia.lockmessages.DrawableSlots
import com.mimenia.lockmessages.ColorSlots
import com.mimenia.lockmessages.StringRes
import com.mimenia.lockmessages.ViewIds
import com.mimenia.lockmessages.services.AccessibilityService

import locale.LocaleHelper
import prefs.LockPrefs
import prefs.LockStatePrefs

/**
 * Holds binding, lockState and checkPreferences as shared fields, so the private helpers below
 * reach them through an activity parameter that is always this instance.
 */
class ChatLockSettingActivity : AppCompatActivity() {

    /**
     * Being an object, this flag lives for the whole process rather than one activity instance;
     * onRecoveryClicked sets it just before handing off to VerificationActivity.
     */
    object SplashState {
        var skipSplash = false
    }

    /**
     * Set in onCreate before any listener is attached, so the click and switch callbacks can read
     * it without a lateinit failure.
     */
    private lateinit var binding: SettingsBinding
    /**
     * Wrapper over the persisted "check" (lock) and "fingerprint" states; the switches are filled
     * from it and written back through it.
     */
    private lateinit var lockState: LockStatePrefs
    private lateinit var myAppPreferences: SharedPreferences
    /**
     * Reassigned by each syncSwitch helper as well as in onCreate.
     */
    private lateinit var checkPreferences: SharedPreferences
    /**
     * Read once in onCreate and not consulted again on this screen.
     */
    private var isPremium: Boolean = false

    /**
     * Runs before onCreate, so every resource this activity inflates already uses the chosen
     * locale. A known code such as "de" is passed through as is, and an unrecognised stored code
     * falls to the else branch and becomes "en".
     */
    override fun attachBaseContext(newBase: Context) {
        val languagePreferences: SharedPreferences =
            newBase.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        // A missing "LanguageCode" key gives the default "en", so a first launch lands in the
        // English branch.
        when (languagePreferences.getString("LanguageCode", "en")) {
            "en" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"))
            "ar" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ar"))
            "zh" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "zh"))
            "pt" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "pt"))
            "es" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "es"))
            "ru" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ru"))
            "ko" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ko"))
            "hi" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "hi"))
            "fil" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "fil"))
            "de" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "de"))
            "bn" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "bn"))
            "ja" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ja"))
            "in" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "in"))
            "vi" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "vi"))
            "bg" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "bg"))
            "cs" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "cs"))
            "da" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "da"))
            "nl" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "nl"))
            "et" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "et"))
            "fa" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "fa"))
            "fi" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "fi"))
            "fr" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "fr"))
            "el" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "el"))
            "hu" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "hu"))
            "it" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "it"))
            "lv" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "lv"))
            "lt" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "lt"))
            "ms" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ms"))
            "is" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "is"))
            "pl" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "pl"))
            "ro" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ro"))
            "sv" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "sv"))
            "th" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "th"))
            "tr" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "tr"))
            "no" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "no"))
            "uk" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "uk"))
            "ur" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ur"))
            "sl" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "sl"))
            "hr" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "hr"))
            "ca" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ca"))
            "af" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "af"))
            null -> {}
            else -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"))
        }
    }

    /**
     * Starts MainTabActivity and finishes this one, so Back leads to the main tabs rather than to
     * whatever sat below this screen in the task.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, MainTabActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Forced before super.onCreate and inflation, so the layout is always drawn with the light
        // (non-night) theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val decorView: View = window.decorView
        // Asks for dark status bar icons, which suit the light theme forced above.
        val uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.setSystemUiVisibility(uiOptions)

        myAppPreferences =
            getSharedPreferences("MyAppPreferences", MODE_PRIVATE)
        // Get the value of isPremiumPurchased, default to false if not found
        isPremium = myAppPreferences.getBoolean("isPremiumPurchased", false)

        // A TextView only runs a marquee while selected, so these lines let long titles scroll if
        // the layout gives them marquee ellipsizing.
        binding.textSubtitle.isSelected = true
        binding.textTitle.isSelected = true
        binding.textLabel.isSelected = true

        val languagePreferences: SharedPreferences =
            getSharedPreferences("preferences", Context.MODE_PRIVATE)
        // Holds no state of its own here; every call below passes this activity as the context.
        lockState = LockStatePrefs()

        // Right-to-left languages get the icon turned around
        when (languagePreferences.getString("LanguageCode", "en")) {
            "en" -> {}
            "ar" -> {
                // A 180-degree turn makes the back arrow point the other way for right-to-left
                // text.
                val rotation = 180f
                binding.imageIcon.rotation = rotation
            }

            "zh" -> {}
            "pt" -> {}
            "es" -> {}
            "ru" -> {}
            "ko" -> {}
            "hi" -> {}
            "fil" -> {}
            "de" -> {}
            "bn" -> {}
            "ja" -> {}
            "in" -> {}
            "vi" -> {}
            "bg" -> {}
            "cs" -> {}
            "da" -> {}
            "nl" -> {}
            "et" -> {}
            "fa" -> {
                val rotation = 180f
                binding.imageIcon.rotation = rotation
            }

            "fi" -> {}
            "fr" -> {}
            else -> {
                // Codes with no branch of their own reach this point, for example "iw" or "ur";
                // both get the same turn as "ar" and "fa", and any other code leaves the icon as
                // it is.
                if (languagePreferences.getString("LanguageCode", "en") == "iw") {
                    val rotation = 180f
                    binding.imageIcon.rotation = rotation
                } else {
                    if (languagePreferences.getString("LanguageCode", "en") == "ur") {
                        val rotation = 180f
                        binding.imageIcon.rotation = rotation
                    }
                }
            }
        }

        // Cleared on arrival here; code below sets it to true again just before leaving for system
        // screens or a browser.
        SplashActivity.splashActive = false
        binding.frameContainer.visibility = View.GONE

        binding.constraintPanel2.setOnClickListener { view -> openPermissionsTutorial(this, view) }

        val manufacturer = Build.MANUFACTURER
        // The check ignores case, so a MANUFACTURER of "XIAOMI" or "honor" still shows the
        // auto-start row.
        if ("xiaomi".equals(manufacturer, ignoreCase = true)
            || "oppo".equals(manufacturer, ignoreCase = true)
            || "vivo".equals(manufacturer, ignoreCase = true)
            || "Letv".equals(manufacturer, ignoreCase = true)
            || "Honor".equals(manufacturer, ignoreCase = true)
        ) {

            binding.constraintMain.visibility = View.VISIBLE
        } else {

            binding.constraintMain.visibility = View.GONE
        }


        binding.constraintMain.setOnClickListener { view -> openAutoStartSettings(this, view) }

        binding.imageIcon.setOnClickListener { view -> onBackClicked(this, view) }

        // The first switch mirrors the real system state on every onCreate, so returning from
        // system settings refreshes it.
        if (!isAccessibilityServiceEnabled(this, AccessibilityService::class.java)) {
            binding.switchFirst.isChecked = false
        } else {
            binding.switchFirst.isChecked = true
        }

        // Attached after the initial isChecked assignment, so filling the switch does not itself
        // open the accessibility settings.
        binding.switchFirst.setOnCheckedChangeListener { buttonView, isChecked ->
            onAccessibilityToggled(this, buttonView, isChecked)
        }

        binding.imageArrow5.setOnClickListener { view -> requestBatteryOptimization(this, view) }

        // With the service running, the lock switch shows the saved "check" value; otherwise the
        // saved lock state is forced to false.
        if (isAccessibilityServiceEnabled(this, AccessibilityService::class.java)) {
            val switchThird = binding.switchThird
            switchThird.isChecked = lockState.getLockState(this, "check")
        } else {
            val value = false
            lockState.saveLockState(this, value, "check")
            lockState.setLockEnabled(this, value)
            // Two delayed reads (500 ms and 1000 ms) copy the saved false back onto the switch.
            // They run after the listener below is attached, so if the switch was showing checked,
            // the change to false calls toggleAccessibility, which saves false again.
            Handler().postDelayed({ syncSwitchAfterDelay(this) }, 500L)

            val checked = false
            lockState.saveLockState(this, checked, "check")
            lockState.setLockEnabled(this, checked)
            Handler().postDelayed({ syncSwitchOnly(this) }, 1000L)
        }

        this.checkPreferences =
            getSharedPreferences("CheckPreferences", MODE_PRIVATE)
        checkPreferences.getBoolean("checkbox", false)

        // CompoundButton calls this only when the checked value actually changes, so a read-back
        // that sets the same value does not start another toggle.
        binding.switchThird.setOnCheckedChangeListener { buttonView, isChecked ->
            onAccessibilitySwitchChanged(this, buttonView, isChecked)
        }

        // Unlike the lock switch, the fingerprint switch is restored from its saved state whether
        // or not the accessibility service is on.
        val checked = lockState.getFingerprintState(this, "fingerprint")
        binding.switchSecond.isChecked = checked

        binding.switchSecond.setOnCheckedChangeListener { buttonView, isChecked ->
            onFingerprintToggled(this, buttonView, isChecked)
        }

        // Leads into the recovery flow; what happens depends on whether recovery data has been
        // saved.
        binding.constraintHeader.setOnClickListener { view -> onRecoveryClicked(this, view) }

        binding.linearRow4.setOnClickListener { view -> openVideo(this, view) }
    }

    // Checks if the accessibility service is enabled
    private fun isAccessibilityServiceEnabled(context: Context, cls: Class<*>): Boolean {
        // This is the form the service takes in the system list, e.g.
        // "com.mimenia.lockmessages/com.mimenia.lockmessages.services.AccessibilityService".
        // It is compared without regard to case.
        val serviceId = "${context.packageName}/${cls.canonicalName}"
        // Stays 0 when the setting is absent, and that counts as disabled.
        var accessibilityEnabled = 0
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                context.applicationContext.contentResolver,
                "accessibility_enabled"
            )
        } catch (e: Settings.SettingNotFoundException) {
            // A missing setting counts as disabled
        }

        // The per-service list is searched only when the global accessibility flag is exactly 1.
        if (accessibilityEnabled == 1) {
            val settingValue = Settings.Secure.getString(
                context.applicationContext.contentResolver,
                "enabled_accessibility_services"
            )
            if (settingValue != null) {
                // The system stores enabled services as one colon-separated string; "p/a.B:p2/c.D"
                // splits into "p/a.B" and "p2/c.D", and each piece is checked against serviceId.
                val splitter = TextUtils.SimpleStringSplitter(':')
                splitter.setString(settingValue)
                while (splitter.hasNext()) {
                    val enabledService = splitter.next()
                    if (enabledService.equals(serviceId, ignoreCase = true)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    // Applies the lock switch state, asking for accessibility access when the service is off
    private fun toggleAccessibility() {
        // Reads the switch itself rather than a callback argument, so it acts on whatever the
        // switch shows at the moment of the call.
        if (binding.switchThird.isChecked) {
            // Turning the lock on without the service cannot take effect: false is saved, and 500
            // ms later the read-back sets the switch off. That change fires the listener again and
            // reaches the else branch, which saves false once more and then stops, because the
            // next read-back sets the same value.
            if (!isAccessibilityServiceEnabled(this, AccessibilityService::class.java)) {
                lockState.saveLockState(this, false, "check")
                lockState.setLockEnabled(this, false)
                Handler().postDelayed({ syncSwitchAfterEnable(this) }, 500L)
                // Set before the dialog can send the user to system settings.
                SplashActivity.splashActive = true
                showAccessibilityDialog()
            } else {
                // The service is running, so true is saved, and the read-back keeps the switch in
                // agreement with storage.
                lockState.saveLockState(this, true, "check")
                lockState.setLockEnabled(this, true)
                Handler().postDelayed({ syncSwitchWhenEnabled(this) }, 500L)
            }
        } else {
            // Saving false here also covers the switch being turned off by the read-back in the
            // branch above.
            lockState.saveLockState(this, false, "check")
            lockState.setLockEnabled(this, false)
            Handler().postDelayed({ syncSwitchWhenDisabled(this) }, 500L)
        }
    }

    /**
     * Runs 500 ms after a failed enable and copies the saved "check" value onto the switch, which
     * turns it off.
     */
    private fun syncSwitchAfterEnable(activity: ChatLockSettingActivity) {
        val switchThird = activity.binding.switchThird
        switchThird.isChecked = activity.lockState.getLockState(activity, "check")
        checkPreferences = activity.getSharedPreferences("CheckPreferences", MODE_PRIVATE)
        checkPreferences.getBoolean("checkbox", false)
    }

    /**
     * Runs 500 ms after a successful enable; the saved value is true, so the switch normally stays
     * on and the listener does not fire again.
     */
    private fun syncSwitchWhenEnabled(activity: ChatLockSettingActivity) {
        val switchThird = activity.binding.switchThird
        switchThird.isChecked = activity.lockState.getLockState(activity, "check")
        checkPreferences = activity.getSharedPreferences("CheckPreferences", MODE_PRIVATE)
        checkPreferences.getBoolean("checkbox", false)
    }

    /**
     * Runs 500 ms after disabling; the saved value is false, matching the switch, so nothing fires
     * again.
     */
    private fun syncSwitchWhenDisabled(activity: ChatLockSettingActivity) {
        val switchThird = activity.binding.switchThird
        switchThird.isChecked = activity.lockState.getLockState(activity, "check")
        checkPreferences = activity.getSharedPreferences("CheckPreferences", MODE_PRIVATE)
        checkPreferences.getBoolean("checkbox", false)
    }

    /**
     * The static restartPending flag on SettingActivity is set right after the tutorial is
     * launched.
     */
    private fun openPermissionsTutorial(activity: ChatLockSettingActivity, view: View) {
        val intent = Intent(activity, PermissionsTutorialActivity::class.java)
        activity.startActivity(intent)
        SettingActivity.restartPending = true
    }

    /**
     * Points the intent at a vendor-specific auto-start screen chosen from MANUFACTURER; for
     * example, "oppo" targets the ColorOS startup list.
     */
    private fun openAutoStartSettings(activity: ChatLockSettingActivity, view: View) {
        try {
            val intent = Intent()
            val manufacturer = Build.MANUFACTURER
            when {
                "xiaomi".equals(manufacturer, ignoreCase = true) -> intent.component =
                    ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"
                    )

                "oppo".equals(manufacturer, ignoreCase = true) -> intent.component =
                    ComponentName(
                        "com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                    )

                "Letv".equals(manufacturer, ignoreCase = true) -> intent.component =
                    ComponentName(
                        "com.letv.android.letvsafe",
                        "com.letv.android.letvsafe.AutobootManageActivity"
                    )

                "Honor".equals(manufacturer, ignoreCase = true) -> intent.component =
                    ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.process.ProtectActivity"
                    )
            }
            // The intent is started only if the package manager can resolve it, so a device
            // without that vendor screen simply does nothing.
            val activities = activity.packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            if (activities.size > 0) {
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            // Any failure, such as a security exception from the vendor activity, is logged under
            // the tag "exc" instead of crashing the screen.
            Log.e("exc", e.toString())
        }
    }

    private fun openVideo(activity: ChatLockSettingActivity, view: View) {
        val intent = Intent(activity, VideoActivity::class.java)
        activity.startActivity(intent)
    }

    private fun onBackClicked(activity: ChatLockSettingActivity, view: View) {
        activity.onBackPressed()
    }

    /**
     * Ignores isChecked, so either direction of the toggle opens the system accessibility settings
     * with TransparentActivity started on top. The switch shows the real state again on the next
     * onCreate.
     */
    private fun onAccessibilityToggled(
        activity: ChatLockSettingActivity,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        activity.startActivity(Intent("android.settings.ACCESSIBILITY_SETTINGS"))
        activity.startActivity(Intent(activity, TransparentActivity::class.java))
    }

    /**
     * Opens the system exemption request only when the app is not yet exempt from battery
     * optimizations; otherwise it shows a long toast saying the restriction is already off.
     */
    private fun requestBatteryOptimization(activity: ChatLockSettingActivity, view: View) {
        val packageName = activity.packageName
        val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            val intent = Intent()
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            // The package URI tells the system which app the exemption request is for.
            intent.data = Uri.parse("package:com.mimenia.lockmessages")
            activity.startActivity(intent)
        } else {
            Toast.makeText(
                activity,
                "Optimize Battery Restriction is already disable for Chat Locker.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Scheduled at 500 ms from onCreate when the service is off, and copies the saved false onto
     * the lock switch.
     */
    private fun syncSwitchAfterDelay(activity: ChatLockSettingActivity) {
        val switchThird = activity.binding.switchThird
        switchThird.isChecked = activity.lockState.getLockState(activity, "check")
        checkPreferences = activity.getSharedPreferences("CheckPreferences", MODE_PRIVATE)
        checkPreferences.getBoolean("checkbox", false)
    }

    /**
     * The 1000 ms follow-up; it updates only the switch and leaves checkPreferences alone.
     */
    private fun syncSwitchOnly(activity: ChatLockSettingActivity) {
        val switchThird = activity.binding.switchThird
        switchThird.isChecked = activity.lockState.getLockState(activity, "check")
    }

    /**
     * Hands straight to toggleAccessibility, which reads the switch state itself.
     */
    private fun onAccessibilitySwitchChanged(
        activity: ChatLockSettingActivity,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        activity.toggleAccessibility()
    }

    /**
     * Two writes keep the stored "fingerprint" value and the enabled flag equal; the value comes
     * from the switch rather than the isChecked argument.
     */
    private fun onFingerprintToggled(
        activity: ChatLockSettingActivity,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        val checked = activity.binding.switchSecond.isChecked
        if (checked) {
            activity.lockState.saveFingerprintState(activity, true, "fingerprint")
            activity.lockState.setFingerprintEnabled(activity, true)
        } else {
            activity.lockState.saveFingerprintState(activity, false, "fingerprint")
            activity.lockState.setFingerprintEnabled(activity, false)
        }
    }

    /**
     * Without saved recovery data only an info dialog appears. With recovery data, skipSplash is
     * set, VerificationActivity opens with "from" = "recovery", and this screen finishes.
     */
    private fun onRecoveryClicked(activity: ChatLockSettingActivity, view: View) {
        val recoveryData = LockPrefs.getRecoveryData(activity)
        if (recoveryData == null) {
            activity.showRecoveryDialog()
        } else {
            SplashState.skipSplash = true
            val intent = Intent(activity, VerificationActivity::class.java)
            intent.putExtra("from", "recovery")
            activity.startActivity(intent)
            activity.finish()
        }
    }

    /**
     * The dialog cannot be cancelled and its cancel button is hidden, so the OK button is the only
     * way to close it.
     */
    private fun showRecoveryDialog() {
        val alertDialog = MaterialAlertDialogBuilder(this, ThemeRes.dialogTheme)
            .setView(LayoutRes.infoDialog).setCancelable(false).show()
        // The views are looked up after show(), because the dialog's content view exists only once
        // it has been shown.
        val okBtn = alertDialog.findViewById<TextView>(ViewIds.okButton)
        val cancelBtn = alertDialog.findViewById<TextView>(ViewIds.cancelButton)
        val desc = alertDialog.findViewById<TextView>(ViewIds.descriptionText)
        val title = alertDialog.findViewById<TextView>(ViewIds.titleText)
        // checkNotNull throws IllegalStateException if the layout has no icon view, while the text
        // views are null-checked one by one.
        val icon = checkNotNull(alertDialog.findViewById<View>(ViewIds.iconImage))
        (icon as ImageView).setImageResource(DrawableSlots.infoIcon)
        if (okBtn != null) {
            okBtn.text = resources.getString(StringRes.infoDialogButton)
        }
        if (cancelBtn != null) {
            cancelBtn.visibility = View.GONE
        }
        if (desc != null) {
            desc.text = resources.getString(StringRes.infoDialogMessage)
        }
        if (title != null) {
            title.text = resources.getString(StringRes.infoDialogTitle)
        }
        // Checks isShowing first, so a second tap after dismissal does nothing.
        okBtn?.setOnClickListener {
            if (alertDialog.isShowing) {
                alertDialog.dismiss()
            }
        }
    }

    /**
     * A full-screen consent dialog that comes before the system accessibility settings. Closing it
     * changes nothing more, since toggleAccessibility has already saved the lock as false.
     */
    private fun showAccessibilityDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Light)
        dialog.setContentView(
            LayoutInflater.from(this).inflate(
                LayoutRes.accessibilityDialog,
                null,
                false
            )
        )
        val window = dialog.window
        // MATCH_PARENT on both sides makes the dialog fill the screen rather than wrap its
        // content.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val positiveBtn = dialog.findViewById<TextView>(ViewIds.agreeButton)
        val cancelBtn = dialog.findViewById<TextView>(ViewIds.closeButton)
        val websiteBtn = dialog.findViewById<TextView>(ViewIds.websiteLink)
        val checkbox = dialog.findViewById<CheckBox>(ViewIds.consentCheckbox)
        // Colours the checkbox from the app's color slot through ColorStateList.
        checkbox!!.buttonTintList = ColorStateList.valueOf(getColor(ColorSlots.colorSlot02))
        cancelBtn!!.setOnClickListener { dialog.dismiss() }
        positiveBtn!!.setOnClickListener {
            // Without the consent checkbox, the agree button only shows a toast and the dialog
            // stays open.
            if (checkbox.isChecked) {
                dialog.dismiss()
                // Same pair of launches as onAccessibilityToggled: system accessibility settings
                // first, then TransparentActivity on top.
                startActivity(Intent("android.settings.ACCESSIBILITY_SETTINGS"))
                startActivity(Intent(this, TransparentActivity::class.java))
            } else {
                Toast.makeText(
                    this,
                    resources.getString(StringRes.consentRequiredMessage),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        websiteBtn!!.setOnClickListener {
            // Flagged before the browser opens, as with the other exits to outside screens.
            SplashActivity.splashActive = true
            // An ACTION_VIEW intent with an http URI opens the link in whatever browser handles
            // it.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("http://www.developer.example")
            startActivity(intent)
        }
        dialog.show()
    }
}
