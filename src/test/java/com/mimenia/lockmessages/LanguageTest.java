/*
 * Exercises LanguageSelectionActivity: the size of its list, where its Continue button (emptyIcon)
 * leads, and how a chosen code is stored in two preference files and applied as the locale of
 * later screens and of the application. next() drains the main looper before reading the next
 * started intent, because navigation is posted rather than done at once. Static flags on
 * SplashActivity and SettingActivity decide the route after Continue, so tests set them first and
 * reset() restores them and stops Koin. The fixed w411dp-h891dp qualifier gives every test the
 * same screen configuration.
 */
package com.mimenia.lockmessages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mimenia.lockmessages.activity.LanguageSelectionActivity;
import com.mimenia.lockmessages.activity.OnBoardingActivity;
import com.mimenia.lockmessages.activity.PremiumActivity;
import com.mimenia.lockmessages.activity.SettingActivity;
import com.mimenia.lockmessages.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.time.Duration;

/** The language list, the saved choice, its locale on the next screens, and where Continue leads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LanguageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        SplashActivity.splashFinished = false;
        SplashActivity.splashActive = true;
        SettingActivity.languageSelectionPending = false;
        GlobalContext.INSTANCE.stopKoin();
    }

    private Intent next() {
        // Idling first runs posted navigation, so the intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private String continueFrom(Intent intent) {
        Activity languages = Robolectric.buildActivity(LanguageSelectionActivity.class, intent).setup().get();
        // emptyIcon acts as Continue; each call builds a new selection screen, so the route
        // depends only on the static state at that moment.
        languages.findViewById(R.id.emptyIcon).performClick();
        return next().getComponent().getClassName();
    }

    private String language(Context context) {
        // The first locale of the configuration is the one the activity or application applied.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void languageChosenFromSettingsIsSavedAndAppliedToSettings() {
        SplashActivity.splashFinished = true;
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.language_layout).performClick();
        Activity languages = Robolectric.buildActivity(LanguageSelectionActivity.class, next()).setup().get();
        RecyclerView list = languages.findViewById(R.id.recycler);
        // 41 rows are expected; changing the offered languages means changing this count.
        assertEquals(41, list.getAdapter().getItemCount());
        // Two seconds let the list lay out its rows and any delayed setup finish before a row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Row 1 is expected to hold Arabic, which gives the code ar checked below.
        list.getChildAt(1).performClick();
        languages.findViewById(R.id.emptyIcon).performClick();

        // The choice is written under LanguageCode in preferences and under selectedLanguage in
        // MyPrefs, and both must hold it.
        assertEquals("ar", app.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("LanguageCode", null));
        assertEquals("ar", app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("selectedLanguage", null));
        Intent back = next();
        assertEquals(SettingActivity.class.getName(), back.getComponent().getClassName());
        // Rebuilding settings from the returned intent shows the saved code in effect: an ar
        // locale and a right-to-left layout.
        Activity arabicSettings = Robolectric.buildActivity(SettingActivity.class, back).setup().get();
        assertEquals("ar", language(arabicSettings));
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabicSettings.getResources().getConfiguration().getLayoutDirection());
    }

    @Test
    public void continueLeadsToOnboardingAfterTheSplashElseToThePaywall() {
        SplashActivity.splashFinished = true;
        // Both calls start from the same empty intent, so the different results show that the
        // first Continue changes the routing state; the flag is set again below for that reason.
        assertEquals(OnBoardingActivity.class.getName(), continueFrom(new Intent()));
        assertEquals(PremiumActivity.class.getName(), continueFrom(new Intent()));
        // With premium there is no banner to wait for: the spinner goes and Continue shows at once.
        app.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE).edit().putBoolean("isPremiumPurchased", true).commit();
        SplashActivity.splashFinished = true;
        Activity languages = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, languages.findViewById(R.id.loadingSpinner).getVisibility());
        assertEquals(View.VISIBLE, languages.findViewById(R.id.emptyIcon).getVisibility());
    }

    @Test
    public void anUnknownStoredCodeFallsBackToEnglish() throws Exception {
        // xx is not a supported code, so the application must fall back to English rather than
        // apply it.
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("LanguageCode", "xx").commit();
        MainApplication application = new MainApplication();
        // attachBaseContext is protected, so reflection makes it callable to run the application's
        // locale setup on the test context.
        Method attach = MainApplication.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(application, app);
        assertEquals("en", language(application));
        // The selection screen itself also opens in English under the same stored code.
        assertEquals("en", language(Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get()));
    }
}
