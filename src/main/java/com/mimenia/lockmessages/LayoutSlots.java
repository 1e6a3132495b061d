package com.mimenia.lockmessages;

/**
 * These fields are public and not final, so any code can reassign these ids.
 */
public abstract class LayoutSlots {
    public static int layoutSlot01 = 2130903040;
    public static int layoutSlot02 = 2130903041;
}
