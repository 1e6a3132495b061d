package com.mimenia.lockmessages;

/**
 * Colour resource identifiers, read by number. These fields are public and not final, so any code
 * can reassign these ids.
 */
public abstract class ColorSlots {
    public static int colorSlot01 = 2131099652;
    public static int colorSlot02 = 2131099680;
    public static int colorSlot03 = 2131099689;
    public static int colorSlot04 = 2131099690;
    public static int colorSlot05 = 2131099745;
    public static int colorSlot06 = 2131100374;
    public static int checkbox_tint = R.color.checkbox_tint;
}
