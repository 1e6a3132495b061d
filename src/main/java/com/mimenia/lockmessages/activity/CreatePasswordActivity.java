/*
 * Runs the password screen: onCreate asks PasswordViewModel whether a password exists, and the
 * answer decides whether PasswordDialogFragment is set up to create one or to check the stored
 * one. Creating a password saves it through LockPrefs and moves on to the main tabs or a
 * verification prompt; a successful check goes through navigateAfterPassword, which branches on
 * the "from" extra kept in fromScreen. Flags shared with other screens live in HomeActivity's
 * companion and AppFlags and in OnBoardingActivity2.onboardingFinished, and the exit paths clear
 * or set them before leaving. onCreate also builds a banner ad that is loaded only when its
 * conditions hold.
 */
package com.mimenia.lockmessages.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Observer;

import com.mimenia.lockmessages.LayoutRes;
import com.mimenia.lockmessages.StringRes;
import com.mimenia.lockmessages.ThemeRes;
import com.mimenia.lockmessages.ColorSlots;
import com.mimenia.lockmessages.ViewIds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import config.LockConfig;
import locale.LocaleHelper;
import lockscreen.PasswordDialogFragment;
import data.RepositoryResult;
import config.AppConfig;
import prefs.LockPrefs;
import prefs.LockStatePrefs;
import viewmodel.PasswordViewModel;

public class CreatePasswordActivity extends AppCompatActivity {
    /**
     * Intent extras captured at the end of onCreate; a "ResetCode" value equal to "ResetCode"
     * sends a newly created password straight to the main tabs.
     */
    Bundle extras;
SharedPreferences prefs ;
boolean isPremiumPurchased ;
    /**
     * The "from" intent extra. "lock" and "power" choose special exits in navigateAfterPassword;
     * null or any other value leads to MainTabActivity.
     */
    String fromScreen = null;
    String returnTo = null;
    /**
     * Handles the create mode of the password fragment; showRecoveryPrompt sets it on every
     * fragment it builds.
     */
    private final PasswordDialogFragment.PasswordCallback passwordCallback = new PasswordDialogFragment.PasswordCallback() {
        @Override
        public void onPasswordCreated(String pass) {
            Toast.makeText(CreatePasswordActivity.this, CreatePasswordActivity.this.getResources().getString(StringRes.passwordCreated), Toast.LENGTH_SHORT).show();
            LockPrefs.savePassword(CreatePasswordActivity.this, pass);
            // Calling equals on the literal makes this false rather than throwing when the extras
            // or the key are missing.
            if (extras != null && "ResetCode".equals(extras.getString("ResetCode"))) {
                HomeActivity.Companion.setPendingFlow(false);
                Intent intent = new Intent(CreatePasswordActivity.this, MainTabActivity.class);
                intent.putExtra("from", "verification");
                startActivity(intent);
                finish();
                return;
            }
            // Outside the reset flow, the verification dialog appears only while the shared access
            // flag is on, and the flag is cleared first so it is offered once; with the flag off
            // the screen stays as it is after the toast.
            HomeActivity.AppFlags appFlags = HomeActivity.AppFlags.INSTANCE;
            if (appFlags.getAccessEnabled()) {
                appFlags.setAccessEnabled(false);
                // The dialog is shown only if a password can be read back after saving.
                if (LockPrefs.getPassword(CreatePasswordActivity.this) != null) {
                    CreatePasswordActivity.this.showVerificationDialog();
                }
            }
        }

        @Override
        public void onPasswordMismatch() {
            Toast.makeText(CreatePasswordActivity.this, CreatePasswordActivity.this.getResources().getString(StringRes.passwordMismatch), Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Handles the check mode and is attached only when a password already exists; onUnlocked and
     * onAuthenticated run the same steps.
     */
    private final PasswordDialogFragment.RecoveryCallback recoveryCallback = new PasswordDialogFragment.RecoveryCallback() {
        @Override
        public void onUnlocked() {
            // With the access flag on: clear it, then finish as usual if recovery data is stored,
            // otherwise offer verification instead of leaving.
            if (HomeActivity.AppFlags.INSTANCE.getAccessEnabled()) {
                HomeActivity.AppFlags.INSTANCE.setAccessEnabled(false);
                Toast.makeText(CreatePasswordActivity.this, CreatePasswordActivity.this.getResources().getString(StringRes.unlockSuccess), Toast.LENGTH_SHORT).show();
                if (LockPrefs.getRecoveryData(CreatePasswordActivity.this) != null) {
                    Toast.makeText(CreatePasswordActivity.this, CreatePasswordActivity.this.getResources().getString(StringRes.unlockDone), Toast.LENGTH_SHORT).show();
                    // Cleared before leaving; onCreate reads this flag when deciding whether to
                    // load the banner.
                    OnBoardingActivity2.onboardingFinished = false;
                    CreatePasswordActivity.this.navigateAfterPassword();
                    return;
                }
                CreatePasswordActivity.this.showVerificationDialog();
                return;
            }
            // With the access flag off, a correct entry leaves through navigateAfterPassword with
            // no further checks.
            Toast.makeText(CreatePasswordActivity.this, CreatePasswordActivity.this.getResources().getString(StringRes.unlockDone), Toast.LENGTH_SHORT).show();
            OnBoardingActivity2.onboardingFinished = false;
            CreatePasswordActivity.this.navigateAfterPassword();
        }

        @Override
        public void onWrongPassword() {
            Toast.makeText(CreatePasswordActivity.this, CreatePasswordActivity.this.getResources().getString(StringRes.wrongPassword), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAuthenticated() {
            if (HomeActivity.AppFlags.INSTANCE.getAccessEnabled()) {
                HomeActivity.AppFlags.INSTANCE.setAccessEnabled(false);
                Toast.makeText(CreatePasswordActivity.this, CreatePasswordActivity.this.getResources().getString(StringRes.unlockSuccess), Toast.LENGTH_SHORT).show();
                if (LockPrefs.getRecoveryData(CreatePasswordActivity.this) != null) {
                    Toast.makeText(CreatePasswordActivity.this, CreatePasswordActivity.this.getResources().getString(StringRes.unlockDone), Toast.LENGTH_SHORT).show();
                    OnBoardingActivity2.onboardingFinished = false;
                    CreatePasswordActivity.this.navigateAfterPassword();
                    return;
                }
                CreatePasswordActivity.this.showVerificationDialog();
                return;
            }
            Toast.makeText(CreatePasswordActivity.this, CreatePasswordActivity.this.getResources().getString(StringRes.unlockDone), Toast.LENGTH_SHORT).show();
            OnBoardingActivity2.onboardingFinished = false;
            CreatePasswordActivity.this.navigateAfterPassword();
        }

        @Override
        public void onAuthFailed() {
            Toast.makeText(CreatePasswordActivity.this, CreatePasswordActivity.this.getResources().getString(StringRes.authFailed), Toast.LENGTH_SHORT).show();
        }
    };
    SecondInstanceHolder secondInstance = SecondInstanceHolder.getInstance();

    /**
     * Banner width in dp, minus 20 for margins. For example, 1080 px at density 2.75 gives 392 dp,
     * and 372 is passed to AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density) - 20;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void observeSubscriptionStatus() {
        // The request asks whether a password exists, and its answer decides which mode the
        // password fragment is built in.
        new PasswordViewModel().checkPasswordExists().observe(this, new Observer() {
            // A null result is ignored, an error shows the statusError toast, and otherwise the
            // Boolean data is passed to showRecoveryPrompt.
            public void handleResult(RepositoryResult result) {
                if (result != null) {
                    if (result.getError() != null) {
                        Toast.makeText(CreatePasswordActivity.this, CreatePasswordActivity.this.getResources().getString(StringRes.statusError), Toast.LENGTH_SHORT).show();
                    } else {
                        showRecoveryPrompt((Boolean) result.getData());
                    }
                }
            }

            @Override
            public void onChanged(Object obj) {
                // The observer is a raw Observer, so the value arrives as Object and is cast here.
                handleResult((RepositoryResult) obj);
            }
        });
    }

    /**
     * Offers verification after a new password. It is not cancelable, and both buttons clear
     * pendingFlow and finish this activity so it leaves the back stack.
     */
    public void showVerificationDialog() {
        AppCompatDialog dialog = new MaterialAlertDialogBuilder(this, ThemeRes.dialogTheme).setView(LayoutRes.verificationDialog).setCancelable(false).show();
        TextView textView = dialog.findViewById(ViewIds.verifyButton);
        dialog.findViewById(ViewIds.laterButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Later goes to the main tabs with no "from" extra.
                HomeActivity.Companion.setPendingFlow(false);
                Intent intent = new Intent(CreatePasswordActivity.this, MainTabActivity.class);
                startActivity(intent);
                finish();

            }
        });
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                HomeActivity.Companion.setPendingFlow(false);
                // Verify opens VerificationActivity marked "New", unlike the "recovery" marker
                // sent by the password fragment's recovery button.
                Intent intent = new Intent(CreatePasswordActivity.this, VerificationActivity.class);
                intent.putExtra("from", "New");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Builds the password fragment. True selects mode 1 with enterPasswordMessage, the stored
     * password and recoveryCallback; false selects mode 0 with createPasswordMessage for making a
     * new one. Either way the code length is 4, new passwords need confirming, and
     * passwordCallback is set.
     */
    public void showRecoveryPrompt(boolean isPremium) {
        // The "fingerprint" state is read from LockStatePrefs each time the dialog is built, so a
        // change there applies on the next build.
        LockConfig.AlertDialogBuilder dialogBuilder = new LockConfig.AlertDialogBuilder(this).setTitle(getResources().getString(StringRes.lockTitle)).setMessage(getResources().getString(isPremium ? StringRes.enterPasswordMessage : StringRes.createPasswordMessage)).setCodeLength(4).setRecoveryButtonText(getResources().getString(StringRes.recoveryButton)).setConfirmNewPassword(true).setConfirmTitle(getResources().getString(StringRes.confirmPasswordTitle)).setExtraAuthEnabled(new LockStatePrefs().getFingerprintState(this, "fingerprint"));
        PasswordDialogFragment dialog = new PasswordDialogFragment();
        // The recovery button leaves for VerificationActivity with "recovery" and finishes this
        // screen.
        dialog.setOnRecoveryClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(CreatePasswordActivity.this, VerificationActivity.class);
                intent.putExtra("from", "recovery");
                startActivity(intent);
                finish();
            }
        });
        dialogBuilder.setMode(isPremium ? 1 : 0);
        if (isPremium) {
            dialog.setStoredPassword(LockPrefs.getPassword(this));
            dialog.setRecoveryCallback(this.recoveryCallback);
        }
        dialog.setConfig(dialogBuilder.build());
        dialog.setPasswordCallback(this.passwordCallback);
        // replace puts the fragment in the container, so a later result swaps out the earlier
        // fragment rather than stacking a second one.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.container, dialog).commit();
    }

    /**
     * Exit after a correct password, chosen by fromScreen. "lock" sets the pending flag to "1" and
     * finishes this activity and those below it with the same affinity; "power" sets pending to
     * "0" and power to "1", removes the task and marks the lock bypassed; null or any other value
     * clears pendingFlow and opens MainTabActivity with "verification".
     */
    public void navigateAfterPassword() {
        if (this.fromScreen != null && this.fromScreen.equals("lock")) {
            LockPrefs.setPendingFlag(this, "1");
            finishAffinity();
        } else if (this.fromScreen == null || !this.fromScreen.equals("power")) {
            HomeActivity.Companion.setPendingFlow(false);
            Intent intent = new Intent(this, MainTabActivity.class);
            intent.putExtra("from", "verification");
            startActivity(intent);
            finish();
        } else {
            LockPrefs.setPendingFlag(this, "0");
            LockPrefs.setPowerFlag(this, "1");
            finishAndRemoveTask();
            // finishAndRemoveTask only requests the finish and returns, so the bypass flag is
            // still set here.
            HomeActivity.AppFlags.INSTANCE.setLockBypassed(true);
        }
    }

    // Wraps the base context with the locale saved in the app's language setting
    @Override
    protected void attachBaseContext(Context context) {
        // Same "preferences" file and "LanguageCode" key read elsewhere for the language; a
        // missing key gives "en".
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String lang = preferences.getString("LanguageCode", "en");
        if (lang != null) {
            // Each listed code is passed to LocaleHelper unchanged; any other value, such as "xx",
            // falls to the default and uses "en".
            switch (lang) {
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
                default:
                    super.attachBaseContext(LocaleHelper.setLocale(context, "en"));
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While pendingFlow is set, back clears it and returns to HomeActivity; otherwise super is
        // not called and back leaves the screen in place.
        if (HomeActivity.Companion.getPendingFlow()) {
            HomeActivity.Companion.setPendingFlow(false);
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }
        if (this.fromScreen != null) {
            boolean fromLock = this.fromScreen.equals("lock");
        }

    }

    FrameLayout adFrame;
    AdView adView;
    RelativeLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Light mode is forced before super.onCreate so the activity is created with it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityCreatePassword);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The status bar takes colorSlot03, which the window flag changes above allow to show.
        window.setStatusBarColor(getResources().getColor(ColorSlots.colorSlot03));
        prefs = getSharedPreferences("MyAppPreferences", MODE_PRIVATE);
        // Read once here; in this class only the banner check below uses it.
        isPremiumPurchased = prefs.getBoolean("isPremiumPurchased", false);
        // Starts the password-exists request; its answer later builds the password fragment in the
        // container.
        observeSubscriptionStatus();
        adContainer = findViewById(ViewIds.adContainer);
        adFrame = findViewById(ViewIds.adFrame);
        // The AdView is built and sized every time, but an ad is requested and the view added to
        // adContainer only when the check below passes; otherwise adFrame is hidden.
        adView = new AdView(this);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        adView.setAdSize(getAdSize());
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is shown only when ads are on, onboarding is done and the user is not premium
        if (AppConfig.adsEnabled && OnBoardingActivity2.onboardingFinished && !isPremiumPurchased) {
            adView.loadAd(adRequest);
            adFrame.setVisibility(View.VISIBLE);
            adContainer.addView(adView);
        } else {
            adFrame.setVisibility(View.GONE);
        }
        // extras and fromScreen are set last; they are read only in the password callbacks,
        // navigateAfterPassword and onBackPressed, which all follow user input.
        this.extras = getIntent().getExtras();
        if (getIntent() != null) {
            this.fromScreen = getIntent().getStringExtra("from");
        }
    }
}
