package com.mimenia.lockmessages;

/**
 * Dialog and popup theme identifiers under their names, and ids named after their hexadecimal
 * value.
 */
public abstract class ThemeRes {

	/**
	 * 0x7f140000 is 2132017152; adding 0x114 (276) gives 2132017428.
	 */
	public static int dimen7f140114 = 2132017428;
	public static int dimen7f14012e = 2132017454;
	public static int dimen7f14012f = 2132017455;
	public static int dialog_theme = R.style.dialog_theme;
	public static int dialogTheme = R.style.dialogTheme;
	public static int popupTheme = R.style.popupTheme;

}
