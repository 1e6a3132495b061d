/*
 * Shows a tutorial screen in which a title, subtitle, hint and play button sit over an embedded
 * YouTube player view, with an info dialog on the side. Tapping the title or the play button hides
 * those four views and loads one fixed video from the start as soon as the player is ready. The
 * player view is registered as a lifecycle observer, so it follows this activity's lifecycle. The
 * info button raises SplashActivity.splashActive while its dialog is open, and every way of
 * closing the dialog lowers the flag again. The language is chosen in attachBaseContext from the
 * stored code, with the same mapping the verification screen uses.
 */
package com.mimenia.lockmessages.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mimenia.lockmessages.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import locale.LocaleHelper;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public class VideoActivity extends AppCompatActivity {
    ImageButton playButton;
    TextView hintText;
    /**
     * Read from "MyAppPreferences" in onCreate; no other code in this class reads it.
     */
    boolean premiumPurchased;
    TextView subtitleText;
    /**
     * Kept as a field so the click handlers can still reach the player after onCreate returns.
     */
    YouTubePlayerView playerView;
    SharedPreferences preferences;
    TextView titleText;
    /**
     * Scrolls as a marquee once it is selected in onCreate.
     */
    TextView marqueeText;

    @Override
    protected void attachBaseContext(Context base) {
        // Same mapping as in the verification screen: each listed code goes to
        // LocaleHelper.applyLocale unchanged, and any other code, for example "iw", falls to the
        // default and loads English.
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

    /**
     * Only finishes the activity; it touches no flags and starts no other screen, unlike the
     * verification screen's back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);
        // Dark status-bar icons to suit the light layout.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        preferences = getSharedPreferences("MyAppPreferences", MODE_PRIVATE);
        premiumPurchased = preferences.getBoolean("isPremiumPurchased", false);

        ImageView backButton = findViewById(R.id.backButton);
        ImageView infoButton = findViewById(R.id.infoButton);
        playerView = findViewById(R.id.playerView);
        titleText = findViewById(R.id.mainTitle);
        subtitleText = findViewById(R.id.subTitle);
        hintText = findViewById(R.id.hintText);
        playButton = findViewById(R.id.playButton);
        marqueeText = findViewById(R.id.marqueeText);
        // A TextView marquee only scrolls while the view is selected, so it is selected once here.
        marqueeText.setSelected(true);
        SharedPreferences prefs = getSharedPreferences("preferences", MODE_PRIVATE);
        String langCode = prefs.getString("LanguageCode", "en");
        // Same right-to-left check as the verification screen; for these codes the back arrow is
        // turned 180 degrees.
        if(langCode.equals("fa") || langCode.equals("ur") || langCode.equals("iw") || langCode.equals("ar")){
            backButton.setRotation(180);
        }
        backButton.setOnClickListener(v -> onBackPressed());

        // Raises the shared splashActive flag before the dialog appears; the dialog's dismiss
        // listener lowers it again.
        infoButton.setOnClickListener(v -> {
            SplashActivity.splashActive = true;
            showCloseDialog(this);
        });

        // Ties the player view to this activity's lifecycle, so the player follows pause and
        // destroy without manual calls.
        getLifecycle().addObserver(playerView);

        // The ready callback is empty, so playback only ever starts from the click handlers below.
        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
            }
        });
        // Hides the four intro views and then asks for the player. getYouTubePlayerWhenReady runs
        // the callback straight away if the player is ready, or later once it becomes ready.
        titleText.setOnClickListener(v -> {
            titleText.setVisibility(View.GONE);
            subtitleText.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);

            playerView.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
                @Override
                public void onYouTubePlayer(YouTubePlayer youTubePlayer) {
                    // loadVideo starts playback at the given second, here 0, so every tap restarts
                    // the video from the beginning.
                    youTubePlayer.loadVideo("A6G7OBd6a28", 0);
                }
            });

        });

        // Repeats the title handler step for step; a change to one needs the same change in the
        // other.
        playButton.setOnClickListener(v -> {
            titleText.setVisibility(View.GONE);
            subtitleText.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);

            playerView.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
                @Override
                public void onYouTubePlayer(YouTubePlayer youTubePlayer) {
                    youTubePlayer.loadVideo("A6G7OBd6a28", 0);
                }
            });
        });

    }

    /**
     * Static wrapper that forwards to the instance's showDialog.
     */
    static void showCloseDialog(VideoActivity activity) {
        activity.showDialog();
    }

    /**
     * Dismisses only while the dialog is still showing, so a repeated tap does nothing.
     */
    private static void dismissDialog(AlertDialog dialog, View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showDialog() {

        // show() returns the dialog only after its content view has been created. The findViewById
        // calls below depend on that, because before show() an AlertDialog lookup returns null.
        AlertDialog dialog = new MaterialAlertDialogBuilder(this, R.style.MyDialogTheme)
                .setView(R.layout.info_dialog)
                .setCancelable(true)
                .show();
        TextView got_it = dialog.findViewById(R.id.got_it);
        ImageView imageView = dialog.findViewById(R.id.closeDialog);
        TextView cancelDialog = dialog.findViewById(R.id.cancelDialog);
        // However the dialog closes (cancel, back, outside touch), the flag raised for it is lowered
        dialog.setOnDismissListener(d -> SplashActivity.splashActive = false);

        // The cancel button closes the dialog through dismissDialog, and the dismiss listener then
        // clears the flag.
        cancelDialog.setOnClickListener(view -> dismissDialog(dialog, view));

        // The close icon and the "got it" button clear the flag themselves before dismissing. The
        // dismiss listener sets it to false again, which leaves the same end state.
        imageView.setOnClickListener(v -> {
            SplashActivity.splashActive = false;
            dialog.dismiss();
        });

        got_it.setOnClickListener(v -> {
            SplashActivity.splashActive = false;
            dialog.dismiss();
        });
    }
}
