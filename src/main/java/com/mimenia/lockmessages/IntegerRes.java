package com.mimenia.lockmessages;

/**
 * Resource identifier, named after its hexadecimal value.
 */
public abstract class IntegerRes {

	/**
	 * 0x7f160000 is 2132148224, so entry index 6 gives 2132148230.
	 */
	public static int integer7f160006 = 2132148230;

}
