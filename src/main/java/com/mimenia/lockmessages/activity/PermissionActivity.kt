/*
 * Runs a consent screen for app permissions. onCreate asks PermissionViewModel to load and redraws
 * the view from each state it publishes. When the agree box is ticked and the primary button is
 * pressed, the request intent from PermissionHelper is launched. On return, onPermissionResult
 * asks the helper whether every permission is now held and passes that back to the view model. A
 * GRANTED state then moves the user on to RecoverChatActivity. The locale is set earlier, in
 * attachBaseContext, so every string populateViews reads comes out in the stored language.
 */
package com.mimenia.lockmessages.activity

import permission.PermissionHelper
import permission.PermissionState
import permission.PermissionViewModel
import locale.LocaleHelper
import app.databinding.BottomSheetPermissionBinding as BottomSheetBinding
import app.databinding.RadioOptionsBinding
import com.mimenia.lockmessages.AppColors
import com.mimenia.lockmessages.DrawableSlots
import com.mimenia.lockmessages.StringRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

class PermissionActivity : AppCompatActivity() {
    private val viewModel: PermissionViewModel by viewModel()
    private val permissionHelper: PermissionHelper by inject()
    /**
     * Inflated on first access, which is the setContentView call in onCreate; every handler after
     * that touches this same instance.
     */
    private val binding by lazy { RadioOptionsBinding.inflate(layoutInflater) }
    private lateinit var prefs: SharedPreferences


    // Hides the keyboard when the user taps outside the focused text field.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the initial touch-down is examined, and the event is always handed on to super
        // afterwards, so normal dispatch to the tapped view still happens.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is android.widget.EditText) {
                val outRect = android.graphics.Rect()
                view.getGlobalVisibleRect(outRect)
                // getGlobalVisibleRect fills the rect in screen coordinates, which is why it is
                // compared with rawX and rawY rather than the view-relative x and y.
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    view.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)

    }

    /**
     * Registered as a property initializer so it exists before the activity is started, as the
     * Activity Result API requires. The result code and data are ignored; the permission status is
     * queried again instead.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPermissionResult()
        }

    /**
     * Last state seen by the observer; onContinueClicked reads it to choose between launching the
     * request and going to HomeActivity.
     */
    private var permissionState = PermissionState.INITIAL

    /**
     * Loaded from the isPremiumPurchased flag in onCreate, false when the key is absent.
     */
    private var premiumPurchased = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Asks for dark status-bar icons; the flags below let the window paint its own status-bar
        // background so the statusBarColor assignment takes effect.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val window: Window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = getResources().getColor(AppColors.statusBar)

        prefs = getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
        premiumPurchased = prefs.getBoolean("isPremiumPurchased", false)
        viewModel.load()
        // The observer is tied to this activity, so updates stop once it is destroyed.
        viewModel.state().observe(this) { state ->
            when (state) {
                PermissionState.INITIAL -> {
                    permissionState = PermissionState.INITIAL
                    populateViews()
                }

                PermissionState.DENIED -> {
                    permissionState = PermissionState.DENIED
                    populateViews()
                }

                // GRANTED leaves the screen at once, whereas INITIAL and DENIED both call
                // populateViews and so show identical content.
                PermissionState.GRANTED -> {
                    permissionState = PermissionState.GRANTED
                    goToRecoverChat()
                }

                // A null value redraws but leaves permissionState unchanged.
                null -> populateViews()
            }
        }

        binding.iconImage.setOnClickListener { onBackClicked(it) }

        binding.primaryButton.setOnClickListener { onContinueClicked(it) }

        binding.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            onAgreeCheckedChanged(buttonView, isChecked)
        }

        binding.titleText.setOnClickListener {
            onHelpClicked(it)
        }
        binding.subtitleText.setOnClickListener { onWebsiteClicked(it) }

    }

    private fun onBackClicked(it: View?) {
        finish()
    }
    private fun onContinueClicked(it: View?) {
        // Set on every press, even when the box is unchecked and only the toast is shown.
        SplashActivity.splashActive = true
        if (binding.radioButton.isChecked) {
            // Any state other than INITIAL or DENIED falls to the else branch and opens
            // HomeActivity directly.
            if (permissionState == PermissionState.INITIAL || permissionState == PermissionState.DENIED) {
                permissionLauncher.launch(permissionHelper.buildRequestIntent())
            } else {
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            }
        } else {
            Toast.makeText(this, "Please agree and check the box", Toast.LENGTH_SHORT).show()
            // The error marker stays until onAgreeCheckedChanged clears it when the box becomes
            // checked.
            binding.radioButton.error = "Please agree and check the box"
        }
    }

    /**
     * Unchecking does nothing, so the error only returns on a later press of the primary button
     * with the box unchecked.
     */
    private fun onAgreeCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            binding.radioButton.error = null

        }
    }

    private fun onHelpClicked(it: View?) {
        showBottomSheet()
    }

    private fun onWebsiteClicked(it: View?) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // The address is handed to whatever app answers ACTION_VIEW for this URI.
            data = Uri.parse("http://www.developer.example")
        }
        startActivity(intent)
    }

    private fun onPermissionResult() {
        // setGranted feeds the view model, and the observer in onCreate reacts to whatever state
        // it publishes as a result.
        if (permissionHelper.hasAllPermissions()) {
            viewModel.setGranted(true)
        } else {
            viewModel.setGranted(false)
        }
    }

    /**
     * finish removes this screen, so Back from RecoverChatActivity does not return here.
     */
    private fun goToRecoverChat() {
        SplashActivity.splashActive = true
        startActivity(Intent(this, RecoverChatActivity::class.java))
        finish()
    }

    /**
     * Sets only fixed resources, so repeated calls from the observer give the same result each
     * time.
     */
    private fun populateViews() {
        binding.hintText.text = getResources().getString(StringRes.permissionHint)
        binding.captionText.text = getResources().getString(StringRes.permissionCaption)
        binding.badgeImage.setImageResource(DrawableSlots.permissionBadge)
        binding.footerText.text = getResources().getString(StringRes.permissionFooter)
        binding.radioButton.visibility = View.VISIBLE
        binding.radioButton.text = getResources().getString(StringRes.agreeLabel)
        binding.primaryButton.text = getResources().getString(StringRes.continueLabel)
        binding.subtitleText.text = getResources().getString(StringRes.websiteLabel)
        // The help text is stored as HTML and rendered to a Spanned; the FROM_HTML_MODE_LEGACY
        // overload needs API level 24 or higher.
        binding.titleText.text = Html.fromHtml(getResources().getString(StringRes.helpHtml), Html.FROM_HTML_MODE_LEGACY)
        binding.titleText.visibility = View.VISIBLE
    }


    /**
     * A fresh dialog and binding are built on every tap on the help text, so nothing carries over
     * between showings.
     */
    private fun showBottomSheet() {
        val bottomSheetDialog = BottomSheetDialog(this)
        val bottomSheetBinding = BottomSheetBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(bottomSheetBinding.root)
        // A transparent window background lets the sheet layout's own background show through. The
        // layout call makes the sheet full width and only as tall as its content.
        bottomSheetDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        bottomSheetDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        bottomSheetDialog.setCancelable(true)


        bottomSheetBinding.dismissButton.setOnClickListener { onDismissClicked(bottomSheetDialog, it) }
        bottomSheetDialog.show()
    }

    private fun onDismissClicked(bottomSheetDialog: BottomSheetDialog, it: View?) {
        bottomSheetDialog.dismiss()
    }

    /**
     * Runs before onCreate, so the wrapped context decides the locale of every resource read
     * later. The code is read from the "preferences" file, not the one onCreate uses, and a
     * missing key gives "en". For example, a stored "de" wraps with "de", while an unlisted "xx"
     * reaches the else branch and wraps with "en".
     */
    override fun attachBaseContext(newBase: Context) {
        val sharedPref = newBase.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val languageCode = sharedPref.getString("LanguageCode", "en")
        if (languageCode != null) {
            // Each listed branch passes its code through unchanged; only the else branch replaces
            // the value.
            when (languageCode) {
                "af" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "af"))
                "ar" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "ar"))
                "bg" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "bg"))
                "bn" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "bn"))
                "ca" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "ca"))
                "cs" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "cs"))
                "da" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "da"))
                "de" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "de"))
                "el" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "el"))
                "en" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "en"))
                "es" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "es"))
                "et" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "et"))
                "fa" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "fa"))
                "fi" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "fi"))
                "fr" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "fr"))
                "hi" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "hi"))
                "hr" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "hr"))
                "hu" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "hu"))
                "in" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "in"))
                "is" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "is"))
                "it" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "it"))
                "ja" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "ja"))
                "ko" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "ko"))
                "lt" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "lt"))
                "lv" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "lv"))
                "ms" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "ms"))
                "nl" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "nl"))
                "no" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "no"))
                "pl" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "pl"))
                "pt" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "pt"))
                "ro" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "ro"))
                "ru" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "ru"))
                "sl" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "sl"))
                "sv" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "sv"))
                "th" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "th"))
                "tr" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "tr"))
                "uk" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "uk"))
                "ur" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "ur"))
                "vi" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "vi"))
                "zh" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "zh"))
                "fil" -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "fil"))

                else -> super.attachBaseContext(LocaleHelper.wrapContext(newBase, "en"))
            }
        }
    }
}
