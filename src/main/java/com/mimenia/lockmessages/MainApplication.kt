/*
 * Sets up the process before any screen runs: attachBaseContext reads a saved language code and
 * attaches a base context built for that locale. onCreate then plants a Timber tree, starts Koin
 * with the app's modules and creates AppOpenManager. The framework calls attachBaseContext before
 * onCreate, so the locale is in place before Koin or any component reads the application's
 * resources. The preference file and key read here are the same ones ImageViewActivity reads to
 * decide on right-to-left mirroring, so both follow one stored setting.
 */
package com.mimenia.lockmessages

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelStore
import locale.LocaleHelper
import di.AppModules
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import timber.log.Timber

class MainApplication : Application() {
    private val viewModelStore: ViewModelStore by lazy { ViewModelStore() }
    /**
     * Preferences are read through newBase because the application's own base context is not
     * attached yet at this point, and getSharedPreferences on this would fail.
     */
    override fun attachBaseContext(newBase: Context) {
        val sp = newBase.getSharedPreferences("preferences", Context.MODE_PRIVATE)

        // A missing key yields the default "en". A stored code outside the list below, such as
        // "pt-BR" or "iw", reaches the else branch and gets English.
        val languageCode = sp.getString("LanguageCode", "en")

        // Wrap the base context with the locale chosen by the user, falling back to English
        if (languageCode != null) {
            // Each listed branch passes its own code through unchanged, so adding a language means
            // adding one line here. Exactly one branch runs, so super.attachBaseContext is called
            // once with the wrapped context.
            when (languageCode) {
                "af" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "af"))
                "ar" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ar"))
                "bg" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "bg"))
                "bn" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "bn"))
                "ca" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ca"))
                "cs" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "cs"))
                "da" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "da"))
                "de" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "de"))
                "el" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "el"))
                "en" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"))
                "es" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "es"))
                "et" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "et"))
                "fa" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "fa"))
                "fi" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "fi"))
                "fr" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "fr"))
                "hi" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "hi"))
                "hr" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "hr"))
                "hu" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "hu"))
                "in" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "in"))
                "is" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "is"))
                "it" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "it"))
                "ja" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ja"))
                "ko" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ko"))
                "lt" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "lt"))
                "lv" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "lv"))
                "ms" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ms"))
                "nl" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "nl"))
                "no" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "no"))
                "pl" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "pl"))
                "pt" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "pt"))
                "ro" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ro"))
                "ru" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ru"))
                "sl" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "sl"))
                "sv" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "sv"))
                "th" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "th"))
                "tr" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "tr"))
                "uk" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "uk"))
                "ur" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "ur"))
                "vi" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "vi"))
                "zh" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "zh"))
                "fil" -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "fil"))
                else -> super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"))
            }
        }
    }
    override fun onCreate() {
        super.onCreate()
        // The app logs through Timber, which drops every line until a tree is planted.
        Timber.plant(Timber.DebugTree())
        // Koin must be started before anything resolves a dependency from it. androidContext hands
        // over the application so module definitions can use it, and Level.ERROR keeps Koin's own
        // logging to errors only.
        startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@MainApplication)
            modules(AppModules.appModules())
        }

        // Created last, so Koin is already running if it pulls anything from it; the reference is
        // not kept in a field here.
        AppOpenManager(this)
    }
}
