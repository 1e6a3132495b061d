/*
 * Exposes the NoBorderDialog style id from R.style as a reassignable static int.
 */
package com.mimenia.lockmessages;

public abstract class StyleIds {
    public static int NoBorderDialog = R.style.NoBorderDialog;
}
