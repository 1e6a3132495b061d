/*
 * Hosts three tabs that each swap a fresh fragment into one container, and gates the start of
 * ChatRecoveryMediaObService on storage permission. onCreate sets the light look, shows the first
 * tab's fragment and either starts the service or, below Android 10 without storage access, shows
 * a permission dialog. That dialog's buttons request both storage permissions; the result either
 * starts the service or shows a message dialog whose settings button opens app settings, and
 * returning from there checks again. Every start path waits, clears SplashActivity.splashActive
 * and starts the service unless ServiceStartFlag is already set. attachBaseContext applies the
 * saved language before any of this runs.
 */
package com.mimenia.lockmessages.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.mimenia.lockmessages.LayoutRes
import com.mimenia.lockmessages.ThemeRes
import com.mimenia.lockmessages.R
import com.mimenia.lockmessages.ColorSlots
import com.mimenia.lockmessages.ViewIds
import com.mimenia.lockmessages.fragments.ImageListFragment
import com.mimenia.lockmessages.fragments.LockedMessagesFragment
import com.mimenia.lockmessages.fragments.RecoverVideosFragment
import com.mimenia.lockmessages.utils.ChatRecoveryMediaObService
import app.databinding.ChatItemBindingBase as RecoverChatBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import locale.LocaleHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class RecoverChatActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any click listener is attached; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: RecoverChatBinding
    /**
     * Keeps a denial result from opening the message dialog more than once; both message-dialog
     * buttons reset it to false.
     */
    private var permissionDialogShown = false
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Read once in onCreate from "MyAppPreferences", defaulting to false when the key is missing.
     */
    private var isPremiumPurchased = false
    /**
     * Registered as a field initializer because launchers must be registered before the activity
     * reaches STARTED. The callback receives a map from each requested permission to whether it
     * was granted.
     */
    private val storagePermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        onPermissionsResult(permissions)
    }
    /**
     * The settings screen's result is passed to onSettingsResult, which ignores the result code
     * and only checks the permissions again.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onSettingsResult(result)
    }

    /**
     * Being an object, the flag lives for the whole process and survives recreation of this
     * activity, so a rotated or reopened screen does not start the service a second time.
     */
    object ServiceStartFlag {
        private var serviceStarted = false

        fun isServiceStarted(): Boolean = serviceStarted

        fun setServiceStarted(started: Boolean) {
            serviceStarted = started
        }
    }

    /**
     * Both permissions must be granted: read granted with write denied still returns false and
     * leads to the permission dialog.
     */
    private fun hasStoragePermissions(): Boolean {
        val readPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val writePermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        return readPermission == PackageManager.PERMISSION_GRANTED &&
                writePermission == PackageManager.PERMISSION_GRANTED
    }

    /**
     * replace removes whatever fragment is in the container, and no back-stack entry is added.
     * Exceptions such as the IllegalStateException thrown when committing after state is saved are
     * caught and only printed.
     */
    private fun showFragment(fragment: Fragment) {
        try {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(ViewIds.fragmentContainer, fragment)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun selectFirstTab(view: View) {
        // Each tab uses the same pattern: the chosen label gets colorSlot02 and its own marker
        // view is shown, while the other two labels get colorSlot05 and their markers are hidden.
        // Here the title and divider mark the first tab.
        binding.title.setTextColor(resources.getColor(ColorSlots.colorSlot02))
        binding.divider.visibility = View.VISIBLE

        binding.subtitle.setTextColor(resources.getColor(ColorSlots.colorSlot05))
        binding.separator.visibility = View.GONE

        binding.countText.setTextColor(resources.getColor(ColorSlots.colorSlot05))
        binding.footer.visibility = View.GONE

        showFragment(LockedMessagesFragment().newInstance())
    }

    @SuppressLint("SetTextI18n")
    private fun selectSecondTab(view: View) {
        // The subtitle and separator mark the second tab.
        binding.title.setTextColor(resources.getColor(ColorSlots.colorSlot05))
        binding.divider.visibility = View.GONE

        binding.subtitle.setTextColor(resources.getColor(ColorSlots.colorSlot02))
        binding.separator.visibility = View.VISIBLE

        binding.countText.setTextColor(resources.getColor(ColorSlots.colorSlot05))
        binding.footer.visibility = View.GONE

        showFragment(ImageListFragment().newInstance())
    }


    @SuppressLint("SetTextI18n")
    private fun selectThirdTab(view: View) {

        // The countText and footer mark the third tab.
        binding.title.setTextColor(resources.getColor(ColorSlots.colorSlot05))
        binding.divider.visibility = View.GONE

        binding.subtitle.setTextColor(resources.getColor(ColorSlots.colorSlot05))
        binding.separator.visibility = View.GONE

        binding.countText.setTextColor(resources.getColor(ColorSlots.colorSlot02))
        binding.footer.visibility = View.VISIBLE
        showFragment(RecoverVideosFragment().newInstance())
    }


    /**
     * Finishes right away without calling super, so no fragment back stack or other back handling
     * runs first.
     */
    override fun onBackPressed() {
        finish()
    }

    private fun onBackClick(view: View) {

        onBackPressed()
    }

    /**
     * Opens this app's details screen through settingsLauncher, so coming back lands in
     * onSettingsResult.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        settingsLauncher.launch(intent)
    }

    private fun onSettingsResult(result: androidx.activity.result.ActivityResult) {
        // The settings screen returns no result code of its own: storage granted there starts the
        // service and clears splashActive; otherwise both stay untouched.
        if (hasStoragePermissions()) {
            startRecoveryService()

            lifecycleScope.launch {
                delay(500)
                SplashActivity.splashActive = false
            }
        }
    }

    /**
     * Each permission entry is handled on its own. If both are granted, startRecoveryService runs
     * twice, but the second coroutine sees the flag already set and skips the start. With read
     * granted and write denied, the service starts and the message dialog is also shown.
     */
    private fun onPermissionsResult(permissions: Map<String, Boolean>) {
        for (entry in permissions.entries) {
            if (entry.value) {

                startRecoveryService()
            } else {
                // Set to true on each denied entry.
                SplashActivity.splashActive = true
                if (!permissionDialogShown) {
                    val title = resources.getString(R.string.permissionTitle)
                    val message = resources.getString(R.string.permissionMessage)
                    showMessageDialog(title, message)
                    permissionDialogShown = true
                }
            }
        }
    }


    /**
     * Build.MANUFACTURER is compared ignoring case, so "Xiaomi" and "XIAOMI" both take the 2000 ms
     * path, while all others wait 500 ms. Both coroutines run in lifecycleScope, so if the
     * activity is destroyed before the delay ends, the coroutine is cancelled and neither the flag
     * is cleared nor the service started.
     */
    private fun startRecoveryService() {

        // Xiaomi devices wait longer before the service is started
        if ("xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)) {

            lifecycleScope.launch {
                delay(2000)
                SplashActivity.splashActive = false
                // lifecycleScope runs on the main thread, so this check and the set below cannot
                // interleave with another pending start.
                if (!ServiceStartFlag.isServiceStarted()) {
                    val intent = Intent(this@RecoverChatActivity, ChatRecoveryMediaObService::class.java)
                    startService(intent)
                    ServiceStartFlag.setServiceStarted(true)
                }
            }
        } else {

            lifecycleScope.launch {
                delay(500)
                SplashActivity.splashActive = false
                if (!ServiceStartFlag.isServiceStarted()) {
                    val intent = Intent(this@RecoverChatActivity, ChatRecoveryMediaObService::class.java)
                    startService(intent)
                    ServiceStartFlag.setServiceStarted(true)
                }
            }
        }
    }


    /**
     * The dialog cannot be cancelled, so only its two buttons close it. The ?. calls leave a
     * button without a listener when the inflated layout has no view with that id.
     */
    private fun showPermissionDialog() {
        val alertDialog = MaterialAlertDialogBuilder(this, ThemeRes.dialogTheme).setView(LayoutRes.permissionDialogLayout).setCancelable(false).show()
        val grant = alertDialog.findViewById<TextView>(ViewIds.primaryButton)
        val retry = alertDialog.findViewById<TextView>(ViewIds.secondaryButton)

        grant?.setOnClickListener {
            onPermissionGrantClick(alertDialog, it)
        }

        retry?.setOnClickListener {
            onPermissionRetryClick(alertDialog, it)
        }
    }

    /**
     * Sets splashActive before launching the system permission prompt; the answer arrives in
     * onPermissionsResult.
     */
    private fun onPermissionGrantClick(alertDialog: AlertDialog, view: View) {
        if (alertDialog.isShowing) {
            alertDialog.dismiss()
        }
        SplashActivity.splashActive = true
        storagePermissionLauncher.launch(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

    /**
     * Behaves exactly like onPermissionGrantClick: it dismisses, sets splashActive and requests
     * the same two permissions.
     */
    private fun onPermissionRetryClick(alertDialog: AlertDialog, view: View) {
        if (alertDialog.isShowing) {
            alertDialog.dismiss()
        }
        SplashActivity.splashActive = true
        storagePermissionLauncher.launch(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

    /**
     * Also non-cancelable. The title and message are written into the inflated layout's text
     * views; the primary button only closes it, while the secondary button also opens app
     * settings.
     */
    private fun showMessageDialog(title: String, message: String) {
        val alertDialog = MaterialAlertDialogBuilder(this, ThemeRes.dialogTheme).setView(LayoutRes.messageDialogLayout).setCancelable(false).show()
        val okBtn = alertDialog.findViewById<TextView>(ViewIds.primaryButton)
        val settingsBtn = alertDialog.findViewById<TextView>(ViewIds.secondaryButton)
        val titleText = alertDialog.findViewById<TextView>(ViewIds.titleText)
        val messageText = alertDialog.findViewById<TextView>(ViewIds.messageText)

        titleText?.text = title
        messageText?.text = message

        okBtn?.setOnClickListener {
            onDismissButtonClick(alertDialog, it)
        }

        settingsBtn?.setOnClickListener {
            onSettingsButtonClick(alertDialog, it)
        }
    }

    private fun onSettingsButtonClick(alertDialog: AlertDialog, view: View) {
        if (alertDialog.isShowing) {
            alertDialog.dismiss()
        }
        // Cleared so that a later denial, for example after returning from settings and requesting
        // again, can show the dialog once more.
        permissionDialogShown = false
        openAppSettings()
    }

    private fun onDismissButtonClick(alertDialog: AlertDialog, view: View) {
        if (alertDialog.isShowing) {
            alertDialog.dismiss()
        }
        permissionDialogShown = false
    }


    /**
     * Runs before onCreate, so the chosen locale is in place before any resource is loaded. A
     * missing key reads as "en", and any code not listed below also falls back to "en".
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs = newBase.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val langCode = prefs.getString("LanguageCode", "en")
        when (langCode) {
            "en" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"))
            "zh" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "zh"))
            "hi" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "hi"))
            "es" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "es"))
            "pt" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "pt"))
            "fr" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "fr"))
            "ar" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ar"))
            "bn" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "bn"))
            "ru" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ru"))
            "ur" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ur"))
            "in" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "in"))
            "de" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "de"))
            "ja" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ja"))
            "fil" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "fil"))
            "it" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "it"))
            "tr" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "tr"))
            "ko" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ko"))
            "pl" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "pl"))
            "uk" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "uk"))
            "fa" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "fa"))
            "th" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "th"))
            "vi" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "vi"))
            "ms" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ms"))
            "ro" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ro"))
            "el" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "el"))
            "hu" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "hu"))
            "cs" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "cs"))
            "nl" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "nl"))
            "sv" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "sv"))
            "bg" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "bg"))
            "fi" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "fi"))
            "da" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "da"))
            "no" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "no"))
            "ca" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ca"))
            "hr" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "hr"))
            "sl" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "sl"))
            "lt" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "lt"))
            "lv" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "lv"))
            "et" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "et"))
            "af" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "af"))
            "is" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "is"))
            else -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme resolves in light mode; this call sets the
        // default night mode app-wide, not just for this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        binding = RecoverChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Dark status-bar icons suit the colorSlot03 bar color set below;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be on for statusBarColor to take effect.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = resources.getColor(ColorSlots.colorSlot03)
        }

        sharedPreferences = getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
        // The !! cannot fail, because the field was assigned on the line above.
        isPremiumPurchased = sharedPreferences!!.getBoolean("isPremiumPurchased", false)
        // Shows the first tab's fragment without calling selectFirstTab, so the starting label
        // colors and markers come from the layout.
        showFragment(LockedMessagesFragment().newInstance())

        // Mirror the back icon for right-to-left languages
        val languageCode = getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("LanguageCode", "en")
        // Turns the back icon by 180 degrees for these four codes.
        if (languageCode == "ar" || languageCode == "fa" || languageCode == "iw" || languageCode == "ur") {
            binding.icon.rotation = 180f
        }

        // Below Android 10 the storage permissions are checked first; on Android 10 and above the
        // service is started with no permission check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (hasStoragePermissions()) {
                startRecoveryService()
            } else {
                showPermissionDialog()
            }
        } else {
            startRecoveryService()
        }

        // Each tab click builds a new fragment instance, even when that tab is already selected.
        binding.title.setOnClickListener {
            selectFirstTab(it)
        }
        binding.subtitle.setOnClickListener {
            selectSecondTab(it)
        }
        binding.countText.setOnClickListener {
            selectThirdTab(it)
        }
        binding.icon.setOnClickListener {
            onBackClick(it)
        }
    }

}
