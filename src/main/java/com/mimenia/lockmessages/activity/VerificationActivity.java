/*
 * Shows a backup-password form and uses the intent's "from" extra and the stored recovery data to
 * decide what a submit does: accept a new backup password, check an existing one, or save one and
 * start a reset. Each accepted submit sets SplashActivity.splashActive, shows an interstitial
 * through AdHelper and continues in its callback. openMainTab saves the password and opens
 * MainTabActivity. The two reset paths ask the repository client for a reset code and pass the
 * answer to ResetCodeListener or ResetCodeSaveListener, and both of those open
 * CreatePasswordActivity. The screen reads and clears static flags on SettingActivity,
 * ChatLockSettingActivity.SplashState and SplashActivity, so its layout and its back navigation
 * depend on which of those flags was set before it started.
 */
package com.mimenia.lockmessages.activity;

import app.databinding.LoginFormBinding;

import locale.LocaleHelper;

import data.AppRepository;

import prefs.LockPrefs;

import ads.AdHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.mimenia.lockmessages.R;
import com.mimenia.lockmessages.services.AccessibilityService;

import java.util.Objects;

public class VerificationActivity extends AppCompatActivity {

    /**
     * Opened from the "MyAppPreferences" file in onCreate, where it is used only to read the
     * premium flag into isPremiumPurchased.
     */
    SharedPreferences appPreferences;
    LoginFormBinding binding;
    boolean isPremiumPurchased;
    /**
     * Copy of the intent's "from" extra. verifyBackupPassword compares it with "New" and
     * "disclaimer", so it has to be assigned in onCreate before any submit.
     */
    public String source;
    /**
     * While true, onResume checks the accessibility service; once the service shows as enabled,
     * onResume saves the typed password, moves on to MainTabActivity and clears this flag.
     */
    public boolean awaitingAccessibility = false;
    /**
     * Set to true when the loading animation opens the permissions tutorial, and reset to false
     * when the recovery layout is chosen in onCreate.
     */
    public boolean permissionTutorialOpened = false;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context in the stored language before any resources load. Each listed
        // code is passed to LocaleHelper.applyLocale unchanged; any other code falls to the
        // default and gets English. For example, "de" keeps German, while "iw" has no case and
        // loads "en", although onCreate still mirrors the logo for it.
        SharedPreferences prefs = base.getSharedPreferences("preferences", base.MODE_PRIVATE);
        String langCode = prefs.getString("LanguageCode", "en");
        if (langCode != null) {
            switch (langCode) {
                case "en":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "en"));
                    break;
                case "ar":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "ar"));
                    break;
                case "bn":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "bn"));
                    break;
                case "cs":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "cs"));
                    break;
                case "da":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "da"));
                    break;
                case "de":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "de"));
                    break;
                case "el":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "el"));
                    break;
                case "es":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "es"));
                    break;
                case "fi":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "fi"));
                    break;
                case "fr":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "fr"));
                    break;
                case "hi":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "hi"));
                    break;
                case "hu":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "hu"));
                    break;
                case "in":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "in"));
                    break;
                case "it":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "it"));
                    break;
                case "fil":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "fil"));
                    break;
                case "nl":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "nl"));
                    break;
                case "no":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "no"));
                    break;
                case "pl":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "pl"));
                    break;
                case "pt":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "pt"));
                    break;
                case "ru":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "ru"));
                    break;
                case "sv":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "sv"));
                    break;
                case "th":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "th"));
                    break;
                case "tr":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "tr"));
                    break;
                case "uk":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "uk"));
                    break;
                case "ur":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "ur"));
                    break;
                case "vi":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "vi"));
                    break;
                case "zh":
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "zh"));
                    break;
                case "af":   // Afrikaans
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "af"));
                    break;
                case "bg":   // Bulgarian
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "bg"));
                    break;
                case "ca":   // Catalan
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "ca"));
                    break;
                case "et":   // Estonian
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "et"));
                    break;
                case "fa":   // Persian (Farsi)
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "fa"));
                    break;
                case "hr":   // Croatian
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "hr"));
                    break;
                case "is":   // Icelandic
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "is"));
                    break;
                case "ja":   // Japanese
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "ja"));
                    break;
                case "ko":   // Korean
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "ko"));
                    break;
                case "lt":   // Lithuanian
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "lt"));
                    break;
                case "lv":   // Latvian
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "lv"));
                    break;
                case "ms":   // Malay
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "ms"));
                    break;
                case "ro":   // Romanian
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "ro"));
                    break;
                case "sl":   // Slovenian
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "sl"));
                    break;

                default:
                    super.attachBaseContext(LocaleHelper.applyLocale(base, "en"));
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Forces light mode for the app before super.onCreate, so the inflated views use the day
        // theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        binding = LoginFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Asks for dark status-bar icons, which suit the light background forced above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        appPreferences = getSharedPreferences("MyAppPreferences", MODE_PRIVATE);
        isPremiumPurchased = appPreferences.getBoolean("isPremiumPurchased", false);
        SharedPreferences prefs = getSharedPreferences("preferences", MODE_PRIVATE);
        String langCode = prefs.getString("LanguageCode", "en");
        // Right-to-left codes mirror the logo by turning it 180 degrees. For example, "ar" rotates
        // it and "de" leaves it as is.
        if(langCode.equals("fa") || langCode.equals("ur") || langCode.equals("iw") || langCode.equals("ar")){
            binding.logoImage.setRotation(180);
        }

        binding.emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips spaces while the user types. setText calls this listener again, but the
                // new text has no space, so the second call does nothing. The cursor is then moved
                // to the end; for example, "ab c" becomes "abc" with the cursor after "c".
                if (s.toString().contains(" ")) {
                    // Remove the spaces and set the text back to the input
                    CharSequence modifiedText = s.toString().replace(" ", "");
                    binding.emailInput.setText(modifiedText);
                    binding.emailInput.setSelection(Objects.requireNonNull(binding.emailInput.getText()).length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A pending restart hides the loading animation, which otherwise opens the permissions
        // tutorial when tapped.
        if (SettingActivity.restartPending) {
            binding.loadingAnimation.setVisibility(View.GONE);
        }
        // The recovery layout is chosen when the about dialog is pending, when chat-lock settings
        // asked to skip the splash, or when the intent came from "recovery". It hides the content
        // block and switches the texts to the forgot-password wording. In every other case only
        // the hint text changes.
        if (SettingActivity.aboutDialogPending || ChatLockSettingActivity.SplashState.INSTANCE.getSkipSplash() || "recovery".equals(getIntent().getStringExtra("from"))) {
            permissionTutorialOpened = false;
            binding.contentLayout.setVisibility(View.GONE);
            binding.linkText.setText(getResources().getString(R.string.i_forgot));
            binding.errorText.setText(getResources().getString(R.string.password_to_continue));
            binding.emailLayout.setHint(getResources().getString(R.string.backup_password));
        } else {
            binding.emailLayout.setHint(getResources().getString(R.string.back_password));
        }
        // Cleared on entry; each accepted submit sets it to true again just before the
        // interstitial is shown.
        SplashActivity.splashActive = false;
        // source stays null when the intent carries no "from" extra.
        if (getIntent() != null)
            source = getIntent().getStringExtra("from");

        // The logo acts as a back button and follows the same routing as onBackPressed.
        binding.logoImage.setOnClickListener(view -> onBackPressed());

        binding.submitButton.setOnClickListener(view -> {
            // Empty input is refused with a toast here, so verifyBackupPassword only ever sees
            // non-empty text, and its own emptiness checks never fail.
            if (binding.emailInput.getText().toString().isEmpty()) {
                Toast.makeText(VerificationActivity.this, "Please enter Backup Password to continue!", Toast.LENGTH_SHORT).show();
            } else {
                submitPassword(VerificationActivity.this);
            }
        });

        // Opening the tutorial records that fact in permissionTutorialOpened; this activity stays
        // on the back stack underneath it.
        binding.loadingAnimation.setOnClickListener(view -> {
            permissionTutorialOpened = true;
            startActivity(new Intent(this, PermissionsTutorialActivity.class));
        });


    }

    /**
     * Static entry point used by the submit button; it forwards to the instance's
     * verifyBackupPassword.
     */
    static void submitPassword(VerificationActivity activity) {
        activity.verifyBackupPassword();
    }

    /**
     * Builds the expected entry as package name + "/" + canonical class name and scans the
     * colon-separated ENABLED_ACCESSIBILITY_SERVICES value for it, ignoring case. For example,
     * with package pkg and class pkg.Svc, the value "x/y.Z:pkg/pkg.Svc" matches on its second
     * entry and returns true. The method returns false when accessibility is off globally, when
     * the list is null, or when no entry matches.
     */
    private boolean isAccessibilityServiceEnabled(Context context, Class accessibilityService) {
        String expectedName = context.getPackageName() + "/" + accessibilityService.getCanonicalName();
        int systemAccessibilityEnabled = 0;
        try {
            systemAccessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            // a missing setting counts as disabled
        }
        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');

        // Only the exact value 1 counts as on. For any other value the service list is never read.
        if (systemAccessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                colonSplitter.setString(settingValue);
                while (colonSplitter.hasNext()) {
                    String enabledService = colonSplitter.next();
                    if (enabledService.equalsIgnoreCase(expectedName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs after the interstitial on the "New" path. It stores the typed text as the recovery
     * data, opens MainTabActivity tagged with "from"="verification" and closes this screen.
     * pendingCount is zeroed after finish, which only schedules the close, so the assignment still
     * runs.
     */
    private void openMainTab() {
        LockPrefs.saveRecoveryData(VerificationActivity.this, binding.emailInput.getText().toString());
        Intent intent = new Intent(VerificationActivity.this, MainTabActivity.class);
        intent.putExtra("from", "verification");
        startActivity(intent);
        finish();
        SplashActivity.pendingCount = 0;
    }

    /**
     * Used when the typed text matches the stored recovery data. Nothing is saved; only a reset
     * code is requested, and ResetCodeListener opens CreatePasswordActivity if the client returns
     * a non-null result. pendingCount is reset as soon as the request call returns.
     */
    private void navigateToResetPassword() {
        AppRepository.getInstance().getClient().requestResetCode(new ResetCodeListener(VerificationActivity.this));
        SplashActivity.pendingCount = 0;
    }

    /**
     * Used on the "disclaimer" path when no recovery data is stored yet. It saves the typed text
     * first, so a later check in verifyBackupPassword can match it, and then requests a reset code
     * whose answer goes to ResetCodeSaveListener.
     */
    private void saveAndResetPassword() {
        LockPrefs.saveRecoveryData(VerificationActivity.this, binding.emailInput.getText().toString());
        AppRepository.getInstance().getClient().requestResetCode(new ResetCodeSaveListener(VerificationActivity.this));
        SplashActivity.pendingCount = 0;
    }

    /**
     * Picks a branch from source and the stored recovery data. If source is "New" and "abc" is
     * typed, the main tab opens after the ad. For any other source, typing "abc" when "abc" is
     * stored requests a reset. If source is "disclaimer" and nothing is stored, "abc" is saved and
     * a reset is requested. Every other mismatch shows a toast.
     */
    private void verifyBackupPassword() {
        if (source.equals("New")) {
            if (!binding.emailInput.getText().toString().isEmpty()) {
                SplashActivity.splashActive = true;
                AdHelper.showInterstitial(VerificationActivity.this, () -> openMainTab());
            }
        } else {
            String password = LockPrefs.getRecoveryData(VerificationActivity.this);
            // Exact, case-sensitive match against the stored value. An empty or null stored value
            // can never match, because empty input never reaches this point.
            if (binding.emailInput.getText().toString().equals(password)) {
                SplashActivity.splashActive = true;
                AdHelper.showInterstitial(VerificationActivity.this, () -> navigateToResetPassword());
            } else {
                // Reached only on a mismatch. For "disclaimer" with no stored data, the typed text
                // becomes the new backup password instead of being rejected.
                if (source.equals("disclaimer") && TextUtils.isEmpty(password)) {
                    if (!binding.emailInput.getText().toString().isEmpty()) {
                        SplashActivity.splashActive = true;
                        AdHelper.showInterstitial(VerificationActivity.this, () -> saveAndResetPassword());
                    }
                } else {
                    Toast.makeText(VerificationActivity.this, "Backup Password did not matched", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns to the screen that opened this one in recovery mode, clearing the matching flag
     * first so the next visit shows the normal layout. aboutDialogPending sends the user to
     * SettingActivity, skipSplash sends them to ChatLockSettingActivity, and otherwise they go to
     * CreatePasswordActivity. aboutDialogPending is checked first, so if both flags are set only
     * that one is cleared.
     */
    @Override
    public void onBackPressed() {
        if (SettingActivity.aboutDialogPending) {
            SettingActivity.aboutDialogPending = false;
            startActivity(new Intent(this, SettingActivity.class));
            finish();
        } else if (ChatLockSettingActivity.SplashState.INSTANCE.getSkipSplash()) {
            ChatLockSettingActivity.SplashState.INSTANCE.setSkipSplash(false);
            startActivity(new Intent(this, ChatLockSettingActivity.class));
            finish();
        } else {
            startActivity(new Intent(VerificationActivity.this, CreatePasswordActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume. It does what openMainTab does, except that it leaves
        // pendingCount unchanged, and it clears the flag first so that a later resume does not
        // start MainTabActivity a second time.
        if (awaitingAccessibility && isAccessibilityServiceEnabled(this, AccessibilityService.class)) {
            awaitingAccessibility = false;
            LockPrefs.saveRecoveryData(VerificationActivity.this, binding.emailInput.getText().toString());
            Intent intent = new Intent(VerificationActivity.this, MainTabActivity.class);
            intent.putExtra("from", "verification");
            startActivity(intent);
            finish();
        }
        super.onResume();
    }

}
