/*
 * Shows a tutorial screen where tapping either the prompt text or the play button hides the
 * overlay views and plays a fixed video in an embedded YouTube player view. attachBaseContext runs
 * before onCreate and wraps the base context in the language stored under "LanguageCode", so every
 * string the layout inflates in onCreate comes from that locale. onCreate then binds the views and
 * reads the premium flag from a second preferences file. It also wires three click listeners: two
 * start playback through identical steps, and the third closes the screen.
 */
package com.mimenia.lockmessages.activity;

import locale.LocaleHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mimenia.lockmessages.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public class PermissionsTutorialActivity extends AppCompatActivity {
    /**
     * Embedded player; in this class a video is only ever loaded through its ready callback, never
     * through a player instance kept in a field.
     */
    YouTubePlayerView playerView;
    /**
     * Tapping tapText starts the video, and tapping closeLabel ends the activity.
     */
    TextView tapText ,closeLabel;
    ImageButton playButton;
    /**
     * hintText and subtitleText are only hidden, together with tapText and playButton, once
     * playback is requested.
     */
    TextView hintText,subtitleText;

    /**
     * Opened from "MyAppPreferences", a different file from "preferences", which holds the
     * language code.
     */
    SharedPreferences appPreferences;

    /**
     * Read once in onCreate from the "isPremiumPurchased" key and false when the key is absent, so
     * later changes to the stored value are not seen by this instance.
     */
    boolean premiumPurchased;

    // Applies the language saved in the preferences to this activity.
    @Override
    protected void attachBaseContext(Context newBase) {
        // Reads through the raw newBase, because this activity's own context is not usable until
        // super.attachBaseContext has run.
        SharedPreferences sharedPreferences = newBase.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // A missing key yields "en".
        String languageCode = sharedPreferences.getString("LanguageCode", "en");
        if (languageCode != null) {
            // Each listed code is passed through unchanged: stored "fil" calls setLocale with
            // "fil", while an unlisted value such as "xx" falls to the default branch and gets
            // "en". A new language needs its own case here, or it is shown in English.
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
                // Catches every code not listed above, including codes with a region suffix such
                // as "pt-BR", which do not match the exact string "pt".
                default:
                    super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"));
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_permissions_tutorial);
        View decorView = getWindow().getDecorView();
        // Replaces all system UI visibility flags with the light-status-bar flag, which asks for
        // dark status bar icons over a light background.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        playerView =  findViewById(R.id.youtube_player_view);
        tapText = findViewById(R.id.tap_text);
        closeLabel = findViewById(R.id.close_label);
        playButton =  findViewById(R.id.play_button);
        hintText =  findViewById(R.id.hint_text);
        subtitleText= findViewById(R.id.subtitle_text);
        appPreferences = getSharedPreferences("MyAppPreferences", MODE_PRIVATE);
        premiumPurchased = appPreferences.getBoolean("isPremiumPurchased", false);
        // The onReady of this listener does nothing; playback is requested on tap through
        // getYouTubePlayerWhenReady instead.
        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {

            }
        });
        // Hiding the four overlay views clears the player area first. getYouTubePlayerWhenReady
        // hands over the player once it is initialized, so a tap made before the player is ready
        // still plays when it becomes ready.
        tapText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapText.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                subtitleText.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                playerView.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
                    @Override
                    public void onYouTubePlayer(YouTubePlayer youTubePlayer) {
                        String videoId = "JjHrmSVs_6k";
                        // loadVideo starts the video from 0 seconds and plays it, unlike cueVideo,
                        // which only prepares it.
                        youTubePlayer.loadVideo(videoId, 0f);
                    }
                });
            }
        });
        // Same steps as the tapText handler, so a change to playback or to which views hide has to
        // be made in both listeners to keep the two entry points alike.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapText.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                subtitleText.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                playerView.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
                    @Override
                    public void onYouTubePlayer(YouTubePlayer youTubePlayer) {
                        String videoId = "JjHrmSVs_6k";
                        youTubePlayer.loadVideo(videoId, 0f);
                    }
                });
            }
        });
        closeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Ends the activity and returns to the screen below it on the back stack; no result
              // is set.
              finish();
            }
        });
    }
}
