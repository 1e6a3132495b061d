/*
 * Keeps boolean switches in one private SharedPreferences file named "LockStatePrefs", keyed by
 * strings the caller passes. The fingerprint methods forward to the same getter and saver, so both
 * switches live in this one file. A key that was never saved reads as false.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The switches of the lock settings: the chat lock ("check") and the fingerprint unlock
 * ("fingerprint").
 */
public class LockStatePrefs {

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("LockStatePrefs", Context.MODE_PRIVATE);
    }

    public boolean getLockState(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public void saveLockState(Context context, boolean state, String key) {
        // apply() writes to disk in the background, but a getLockState call made right after it
        // already sees the new value in memory.
        prefs(context).edit().putBoolean(key, state).apply();
    }

    public void setLockEnabled(Context context, boolean enabled) {
        saveLockState(context, enabled, "check");
    }

    public boolean getFingerprintState(Context context, String key) {
        return getLockState(context, key);
    }

    public void saveFingerprintState(Context context, boolean state, String key) {
        saveLockState(context, state, key);
    }

    public void setFingerprintEnabled(Context context, boolean enabled) {
        saveLockState(context, enabled, "fingerprint");
    }
}
