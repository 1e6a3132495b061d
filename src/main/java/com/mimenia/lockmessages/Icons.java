/*
 * Exposes the notification_app_icon_ drawable id from R.drawable as a reassignable static int.
 */
package com.mimenia.lockmessages;

public abstract class Icons {
    public static int notification_app_icon_ = R.drawable.notification_app_icon_;
}
