/*
 * Exposes the status_bar colour id from R.color as a reassignable static int field.
 */
package com.mimenia.lockmessages;

public abstract class AppColors {
    public static int statusBar = R.color.status_bar;
}
