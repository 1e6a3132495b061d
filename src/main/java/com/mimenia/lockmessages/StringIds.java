/*
 * Holds Android resource ids as static ints: two fixed literals, then menu and string ids read
 * from the generated R class.
 */
package com.mimenia.lockmessages;

/**
 * Resource identifiers, each named after its hexadecimal value.
 */
public abstract class StringIds {

	public static int string7f0f0001 = 2131689473;
	public static int string7f0f0002 = 2131689474;
	/**
	 * Read once when this class initializes, so each field equals its R entry.
	 */
	public static int main_menu = R.menu.main_menu;
	public static int permission_msg = R.string.permission_msg;
	public static int permission_title = R.string.permission_title;
	public static int userPopup = R.menu.user_popup;

}
