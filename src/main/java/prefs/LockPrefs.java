package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat lock's store, shared by the screens and the accessibility service: the lock list
 * ("lock_list", through getString/putString), the PIN, the backup password and the service's
 * flags ("0" or "1").
 */
public class LockPrefs {
    private static final String PASSWORD = "password";
    private static final String RECOVERY = "recovery";
    // "1" while the next chat opened in WhatsApp is to be added to the lock list.
    private static final String ADD_MODE = "add_mode";
    // "1" once the PIN was entered for the open chat, "0" again when WhatsApp leaves the chat.
    private static final String UNLOCKED = "unlocked";
    // "1" once the whole-WhatsApp lock was passed.
    private static final String POWER_UNLOCKED = "power_unlocked";
    private static final String SEARCH_LOCK = "search_lock";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("LockPrefs", Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    /** A null value removes the key. */
    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The PIN. */
    public static void savePassword(Context context, String password) {
        putString(context, PASSWORD, password);
    }

    /** The PIN, null when none is set. */
    public static String getPassword(Context context) {
        return getString(context, PASSWORD);
    }

    /** The backup password, which resets a forgotten PIN. */
    public static void saveRecoveryData(Context context, String backupPassword) {
        putString(context, RECOVERY, backupPassword);
    }

    /** The backup password, null when none is set. */
    public static String getRecoveryData(Context context) {
        return getString(context, RECOVERY);
    }

    public static void saveFlag(Context context, String flag) {
        putString(context, ADD_MODE, flag);
    }

    public static String getLockEnabled(Context context) {
        return getString(context, ADD_MODE, "0");
    }

    public static void setPendingFlag(Context context, String flag) {
        putString(context, UNLOCKED, flag);
    }

    public static String getPendingFlag(Context context) {
        return getString(context, UNLOCKED, "0");
    }

    public static void setPowerFlag(Context context, String flag) {
        putString(context, POWER_UNLOCKED, flag);
    }

    public static String getNavFlag(Context context) {
        return getString(context, POWER_UNLOCKED, "0");
    }

    /** "1" would lock WhatsApp's chat list; nothing sets it. */
    public static String getSearchFlag(Context context) {
        return getString(context, SEARCH_LOCK, "0");
    }
}
