// Stand-in for the User Messaging Platform (user-messaging-platform) ConsentForm; only its dismissed
// listener is used.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
