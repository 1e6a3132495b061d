package com.mimenia.lockmessages;

/**
 * Resource identifiers, each named after its hexadecimal value.
 */
public abstract class StringIds {

	/**
	 * 0x7f0f0000 is 2131689472, so entry index 1 gives 2131689473.
	 */
	public static int string7f0f0001 = 2131689473;
	public static int string7f0f0002 = 2131689474;

}
