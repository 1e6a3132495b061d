package com.mimenia.lockmessages;

/**
 * The string arrays of language names and codes, read by number. These fields are public and not
 * final, so any code can reassign these ids.
 */
public abstract class ArraySlots {
    public static int arraySlot01 = 2130903040;
    public static int arraySlot02 = 2130903041;
}
