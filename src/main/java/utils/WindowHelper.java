package utils;

import android.app.Activity;

import androidx.core.view.WindowCompat;

public class WindowHelper {

    /**
     * Lets the activity's content draw behind the status and navigation bars.
     */
    public static void applyEdgeToEdge(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }
}
