package locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Returns a context whose resources use the given language, for attachBaseContext. The
     * language also becomes the process default, so formatting follows it.
     */
    public static Context setLocale(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    /** Callers that name the same operation otherwise. */
    public static Context wrapContext(Context context, String languageCode) {
        return setLocale(context, languageCode);
    }

    public static Context applyLocale(Context context, String languageCode) {
        return setLocale(context, languageCode);
    }

    public static Context updateLocale(Context context, String languageCode) {
        return setLocale(context, languageCode);
    }

    /**
     * The locale name saved in "preferences" under "Locale", "English" when none was saved.
     */
    public static String getLocale(Context context) {
        return context.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("Locale", "English");
    }
}
