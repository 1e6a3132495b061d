package com.mimenia.lockmessages;

/**
 * Resource identifier, named after its hexadecimal value.
 */
public abstract class RawRes {

	/**
	 * 0x7f100000 is 2131755008, with type byte 0x10 and entry index 0.
	 */
	public static int raw7f100000 = 2131755008;
	public static int notificationIcon = R.drawable.notification_app_icon_;

}
