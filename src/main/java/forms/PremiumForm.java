package forms;

import android.app.Activity;
import android.content.Intent;

import com.mimenia.lockmessages.activity.PremiumActivity;

/**
 * Opens the premium purchase screen and, when it closes, tells the caller whether premium is
 * bought.
 */
public class PremiumForm {

    public interface ResultCallback {
        void onResult(boolean purchased);
    }

    private static ResultCallback pending;

    public static void show(Activity activity, ResultCallback callback) {
        pending = callback;
        activity.startActivity(new Intent(activity, PremiumActivity.class));
    }

    /** Called by PremiumActivity as it closes. */
    public static void closed(boolean purchased) {
        if (pending != null) {
            pending.onResult(purchased);
            pending = null;
        }
    }
}
