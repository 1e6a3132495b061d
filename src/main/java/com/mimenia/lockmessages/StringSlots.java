package com.mimenia.lockmessages;

/**
 * These fields are public and not final, so any code can reassign these ids.
 */
public abstract class StringSlots {
    public static int stringSlot01 = 2131099652;
    public static int stringSlot02 = 2131099680;
    public static int stringSlot03 = 2131099689;
    public static int stringSlot04 = 2131099690;
    public static int stringSlot05 = 2131099745;
    public static int stringSlot06 = 2131100374;
    public static int checkbox_tint = R.color.checkbox_tint;
}
