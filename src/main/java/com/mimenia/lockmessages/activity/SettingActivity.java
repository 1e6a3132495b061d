/*
 * Runs the settings screen, where each row opens a dialog, another activity or an external view
 * intent, and back navigation always leads to HomeActivity. attachBaseContext applies the stored
 * language before onCreate runs. onCreate then compares the stored locale name with the one
 * LocaleHelper reports and relaunches itself without animation when they differ. Static flags are
 * shared with other activities: languageSelectionPending is raised before the language picker
 * opens, and SplashActivity.splashActive is set around the share chooser and cleared on resume
 * after a 500 ms delay. Billing availability decides whether the premium row is shown at all.
 */
package com.mimenia.lockmessages.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mimenia.lockmessages.R;

import billing.BillingHelper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import forms.PremiumForm;
import locale.LocaleHelper;

public class SettingActivity extends AppCompatActivity {
    /**
     * Static, so its value outlives this instance, which finishes right after setting it to true.
     */
    public static boolean languageSelectionPending = false;
    ConstraintLayout rateLayout;
    ConstraintLayout shareLayout;
    ConstraintLayout aboutLayout;
    ConstraintLayout languageLayout;
    TextView versionText;
    ConstraintLayout developerLayout;
    public static boolean restartPending = false;
    ConstraintLayout premiumLayout;
    ImageView backButton;
    ImageView infoIcon;

    SharedPreferences preferences;
    /**
     * Separate "MyAppPreferences" file holding the premium flag; the preferences field reads the
     * "preferences" file with the language settings.
     */
    SharedPreferences premiumPreferences;
    /**
     * Read once in onCreate and not re-read on resume.
     */
    boolean premiumPurchased;
    public static boolean aboutDialogPending = false;

    TextView languageLabel,rateLabel,shareLabel,developerLabel,premiumLabel;

    /**
     * Creates the BillingHelper on first use and keeps it in the field, so all calls on one
     * activity instance share one helper; the first call happens in onCreate.
     */
    private BillingHelper getBillingHelper(){
        if(billingHelper == null){
            billingHelper = new BillingHelper(this);
        }
        return billingHelper;
    }

    private BillingHelper billingHelper;

    /**
     * Dismisses only while the dialog is showing, so a second tap after dismissal does nothing;
     * the two methods below do the same for the icon and the option view.
     */
    private static void dismissDialogFromButton(AlertDialog dialog, View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void dismissDialogFromIcon(AlertDialog dialog, View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void dismissDialogFromOption(AlertDialog dialog, View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Relaunches the same intent that started this screen. The new instance runs attachBaseContext
     * again and so picks up the stored language. The zero transitions around finish and
     * startActivity suppress the exit and enter animations, so the reload looks like an in-place
     * redraw.
     */
    private void restartActivity() {
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        finish();
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void showInfoDialog() {
        // show() both creates and displays the dialog, and the custom view is inflated during that
        // step, so the findViewById calls below must come after show() or they return null.
        AlertDialog dialog = new MaterialAlertDialogBuilder(this, R.style.termsAndCondition_Dialog_Style)
                .setView(R.layout.dialog_terms)
                .setCancelable(true)
                .show();
        TextView title = dialog.findViewById(R.id.dialog_title);
        TextView dialogOption = dialog.findViewById(R.id.dialog_option);
        ImageView dialogIcon = dialog.findViewById(R.id.dialog_icon);
        TextView dialogButton = dialog.findViewById(R.id.dialog_button);

        dialogButton.setOnClickListener(v -> dismissDialogFromButton(dialog, v));
        // Selecting the title is what lets a TextView with marquee ellipsizing scroll its text.
        title.setSelected(true);
        dialogIcon.setOnClickListener(v -> dismissDialogFromIcon(dialog, v));
        dialogOption.setOnClickListener(v -> dismissDialogFromOption(dialog, v));
    }

    private void showAboutDialog() {
        // A plain Dialog whose window is stretched to fill the screen, unlike the styled dialog
        // built in showInfoDialog.
        Dialog aboutDialog = new Dialog(this);
        aboutDialog.setCancelable(true);
        View aboutView = LayoutInflater.from(this).inflate(R.layout.dialog_about, null, false);
        aboutDialog.setContentView(aboutView);
        aboutDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView closeButton = aboutView.findViewById(R.id.close_button);
        TextView websiteLink = aboutView.findViewById(R.id.website_link);
        websiteLink.setSelected(true);
        // ORs the underline flag into the existing paint flags, so flags that are already set stay
        // set.
        websiteLink.setPaintFlags(websiteLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        websiteLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web address in whatever app handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.studio.example"));
                startActivity(intent);
            }
        });

        closeButton.setOnClickListener(v -> aboutDialog.dismiss());

        // Shows only if the activity is not finishing, since adding a dialog window to a finishing
        // activity can fail with a window token error. runOnUiThread runs the block at once when
        // already on the main thread, as it is for the click that calls this method.
        runOnUiThread(() -> {
            if (!isFinishing()) {
                aboutDialog.show();
            }
        });
    }


    // Applies the language saved in the preferences to this activity.
    @Override
    protected void attachBaseContext(Context newBase) {
        // Reads through the raw newBase, because this activity's own context is not usable until
        // super.attachBaseContext has run.
        SharedPreferences sharedPreferences = newBase.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String languageCode = sharedPreferences.getString("LanguageCode", "en");
        if (languageCode != null) {
            // Exact-match switch on the stored code: "de" loads German resources, while an
            // unlisted value such as "xx" falls to default and loads English.
            switch (languageCode) {
                case "af":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "af"));
                    break;
                case "ar":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "ar"));
                    break;
                case "bg":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "bg"));
                    break;
                case "bn":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "bn"));
                    break;
                case "ca":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "ca"));
                    break;
                case "cs":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "cs"));
                    break;
                case "da":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "da"));
                    break;
                case "de":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "de"));
                    break;
                case "el":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "el"));
                    break;
                case "en":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"));
                    break;
                case "es":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "es"));
                    break;
                case "et":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "et"));
                    break;
                case "fa":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "fa"));
                    break;
                case "fi":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "fi"));
                    break;
                case "fr":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "fr"));
                    break;
                case "hi":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "hi"));
                    break;
                case "hr":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "hr"));
                    break;
                case "hu":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "hu"));
                    break;
                case "in":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "in"));
                    break;
                case "is":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "is"));
                    break;
                case "it":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "it"));
                    break;
                case "ja":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "ja"));
                    break;
                case "ko":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "ko"));
                    break;
                case "lt":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "lt"));
                    break;
                case "lv":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "lv"));
                    break;
                case "ms":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "ms"));
                    break;
                case "nl":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "nl"));
                    break;
                case "no":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "no"));
                    break;
                case "pl":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "pl"));
                    break;
                case "pt":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "pt"));
                    break;
                case "ro":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "ro"));
                    break;
                case "ru":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "ru"));
                    break;
                case "sl":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "sl"));
                    break;
                case "sv":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "sv"));
                    break;
                case "th":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "th"));
                    break;
                case "tr":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "tr"));
                    break;
                case "uk":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "uk"));
                    break;
                case "ur":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "ur"));
                    break;
                case "vi":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "vi"));
                    break;
                case "zh":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "zh"));
                    break;
                case "fil":
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "fil"));
                    break;
                default:
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"));
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Starts HomeActivity and finishes this one instead of the default back behaviour, so back
        // leads home whichever screen opened settings; the back arrow routes here too.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        rateLayout = findViewById(R.id.rate_layout);
        shareLayout = findViewById(R.id.share_layout);
        aboutLayout = findViewById(R.id.about_layout);

        languageLayout = findViewById(R.id.language_layout);
        infoIcon = findViewById(R.id.info_icon);

        backButton = findViewById(R.id.back_button);
        developerLayout = findViewById(R.id.developer_layout);
        versionText = findViewById(R.id.version_text);
        premiumLayout = findViewById(R.id.premium_layout);
        languageLabel = findViewById(R.id.language_label);
         rateLabel = findViewById(R.id.rate_label);
         shareLabel = findViewById(R.id.share_label) ;
         developerLabel = findViewById(R.id.developer_label) ;
         premiumLabel = findViewById(R.id.premium_label);
        premiumPreferences = getSharedPreferences("MyAppPreferences", MODE_PRIVATE);
        premiumPurchased = premiumPreferences.getBoolean("isPremiumPurchased", false);

        // Hides the whole premium row when billing is unavailable, so the premium click listener
        // set below cannot fire.
        if(!getBillingHelper().isAvailable()) {
            premiumLayout.setVisibility(View.GONE);
        }

        // Selecting each label lets marquee-configured text scroll when it is too long to fit.
        languageLabel.setSelected(true);
         rateLabel.setSelected(true);
         shareLabel.setSelected(true);
         developerLabel.setSelected(true);
         premiumLabel.setSelected(true);

        // The same "preferences" file read in attachBaseContext; "Locale" holds a display name
        // that defaults to "English" when missing.
        preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String languageCode = preferences.getString("LanguageCode", "en");
        String savedLocale = preferences.getString("Locale", "English");

        // Reload the screen when the saved language differs from the applied one.
        if (!savedLocale.equals(LocaleHelper.getLocale(this))) {
            // finish() inside restartActivity does not stop this method, so the setup below still
            // runs on the instance being replaced.
            LocaleHelper.setLocale(this, languageCode);
            restartActivity();
        }

        // Mirror the back arrow for right-to-left languages.
        if (languageCode.equals("fa")) {
            backButton.setRotation(180);
        } else if (languageCode.equals("ur")) {
            backButton.setRotation(180);
        } else if (languageCode.equals("iw")) {
            backButton.setRotation(180);
        } else if(languageCode.equals("ar")) {
            backButton.setRotation(180);
        }

        // Cleared here and again in onResume; on this screen only the share row sets it back to
        // true.
        SplashActivity.splashActive = false;
        // The label comes from the localized resources, while the version number is a literal in
        // this line and is not read from the package info.
        versionText.setText((getResources().getString(R.string.version_label) + " 1.4.10"));
        developerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the developer's store page through ACTION_VIEW.
                Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
                playStoreIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                startActivity(playStoreIntent);
            }
        });


        premiumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the premium form; the callback ignores its result, so nothing on this
                // screen is updated from it.
                PremiumForm.show(SettingActivity.this,result -> {
                    //do nothing
                });
            }
        });

        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog();
            }
        });

        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is raised before the picker starts, and this screen finishes right
                // after, so it is not on the back stack under the picker.
                languageSelectionPending = true;
                Intent intent = new Intent(SettingActivity.this, LanguageSelectionActivity.class);
                startActivity(intent);
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's store listing, addressed by its package id.
                String pstoreurl = "https://play.google.com/store/apps/details?id=com.mimenia.lockmessages";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(pstoreurl));
                startActivity(intent);
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the chooser opens and cleared by onResume 500 ms after the user
                // returns.
                SplashActivity.splashActive = true;
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Recover Messages, Hide Chat");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application for Recovering your Media and Chat and Locking your WhatsApp Chats/Groups.\n\n"
                            + "https://play.google.com/store/apps/details?id=" + "com.mimenia.lockmessages");
                    // Wrapping the intent in createChooser shows the app picker every time instead
                    // of a remembered default app.
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e) {
                    String msg = e.toString();
                }

            }
        });
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAboutDialog();
            }
        });

    }


    @Override
    protected void onResume() {
        // Handler() with no argument binds to the looper of the calling thread, here the main
        // thread, so the flag is cleared on the main thread 500 ms after each resume, even if the
        // user leaves the screen within that time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.splashActive = false;
            }
        }, 500);
        super.onResume();
    }

}
