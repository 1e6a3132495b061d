/*
 * Shows a single dialog over an otherwise empty activity and finishes the activity when the dialog
 * goes away. It applies the saved language through the same locale table as SplashActivity, forces
 * light mode and sets SplashActivity.splashActive to true when created. The dialog closes in one
 * of two ways: cancelling it with back or an outside touch finishes through the cancel listener,
 * and the dismiss button finishes directly.
 */
package com.mimenia.lockmessages.activity;

import locale.LocaleHelper;
import app.databinding.BaseEmptyBinding;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.mimenia.lockmessages.R;

public class TransparentActivity extends AppCompatActivity {
     /**
      * Root of an empty layout; all visible content comes from the dialog.
      */
     BaseEmptyBinding binding;

    /**
     * Same mapping as SplashActivity: the code stored under LanguageCode in "preferences" passes
     * through when listed, and any other value wraps as "en".
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences languagePreferences = newBase.getSharedPreferences("preferences", MODE_PRIVATE);
        String code = languagePreferences.getString("LanguageCode", "en");
        if (code!=null){
            switch (code){
                case "af": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"af"));break;
                case "ar": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"ar"));break;
                case "bg": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"bg"));break;
                case "bn": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"bn"));break;
                case "ca": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"ca"));break;
                case "cs": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"cs"));break;
                case "da": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"da"));break;
                case "de": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"de"));break;
                case "el": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"el"));break;
                case "en": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"en"));break;
                case "es": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"es"));break;
                case "et": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"et"));break;
                case "fa": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"fa"));break;
                case "fi": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"fi"));break;
                case "fr": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"fr"));break;
                case "hi": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"hi"));break;
                case "hr": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"hr"));break;
                case "hu": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"hu"));break;
                case "in": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"in"));break;
                case "is": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"is"));break;
                case "it": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"it"));break;
                case "ja": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"ja"));break;
                case "ko": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"ko"));break;
                case "lt": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"lt"));break;
                case "lv": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"lv"));break;
                case "ms": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"ms"));break;
                case "nl": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"nl"));break;
                case "no": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"no"));break;
                case "pl": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"pl"));break;
                case "pt": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"pt"));break;
                case "ro": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"ro"));break;
                case "ru": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"ru"));break;
                case "sl": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"sl"));break;
                case "sv": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"sv"));break;
                case "th": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"th"));break;
                case "tr": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"tr"));break;
                case "uk": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"uk"));break;
                case "ur": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"ur"));break;
                case "vi": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"vi"));break;
                case "zh": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"zh"));break;
                case "fil": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"fil"));break;
                default:
                    super.attachBaseContext(LocaleHelper.wrapContext(newBase,"en"));
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the first inflation already uses the light theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        // This static flag is shared with SplashActivity, which both sets and clears it; this
        // screen only sets it.
        SplashActivity.splashActive = true;
        binding = BaseEmptyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Inflated with a null parent because the dialog, not this activity's layout, hosts the
        // view.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout,null);

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(view);
        // Cancelling covers back presses and outside touches; without finish() the empty activity
        // would stay open after the dialog closes.
        alertDialog.setOnCancelListener(dialog -> finish());

        view.findViewById(R.id.dismiss_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not trigger the cancel listener, so finish() has to be called
                // here as well.
                alertDialog.dismiss();
                finish();
            }
        });

        alertDialog.show();

        // Called after show(), once the dialog window exists; a null background drops the window's
        // default frame, so only the inflated layout draws.
        alertDialog.getWindow().setBackgroundDrawable(null);


    }
}
