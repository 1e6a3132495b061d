/*
 * Gives each layout a static int field: the hexadecimal-named fields hold fixed numbers, and the
 * rest read R.layout. A fixed number keeps its value whatever id R.layout assigns, while the
 * R-based fields take the ids of the build. No field is final, so every reader sees the current
 * value, including any reassignment made elsewhere.
 */
package com.mimenia.lockmessages;

/**
 * Layout resource identifiers: the dialogs and data-binding layouts under their names, and ids
 * named after their hexadecimal value.
 */
public abstract class LayoutRes {

	/**
	 * This follows the same layout as the view table, with type byte 0x0d. 0x7f0d004c is
	 * 0x7f0d0000 (2131558400) plus 0x4c (76), giving 2131558476. Every value here keeps the 0x7f0d
	 * prefix, so all must fall between 2131558400 and 2131623935.
	 */
	public static int layout7f0d004c = 2131558476;
	/**
	 * Worked from its name: 0x51 is 81, and 2131558400 + 81 = 2131558481. A gap in the suffixes,
	 * such as the missing 0x54 between 0x53 and 0x55, just means that index has no field.
	 */
	public static int layout7f0d0051 = 2131558481;
	public static int layout7f0d0052 = 2131558482;
	public static int layout7f0d0053 = 2131558483;
	public static int layout7f0d0055 = 2131558485;
	public static int layout7f0d005f = 2131558495;
	public static int layout7f0d0060 = 2131558496;
	public static int layout7f0d0061 = 2131558497;
	public static int layout7f0d0062 = 2131558498;
	public static int layout7f0d0063 = 2131558499;
	public static int layout7f0d0065 = 2131558501;
	public static int layout7f0d0066 = 2131558502;
	public static int layout7f0d0067 = 2131558503;
	public static int layout7f0d0068 = 2131558504;
	public static int layout7f0d0069 = 2131558505;
	public static int layout7f0d006a = 2131558506;
	public static int layout7f0d006b = 2131558507;
	public static int layout7f0d006d = 2131558509;
	public static int layout7f0d006e = 2131558510;
	public static int layout7f0d006f = 2131558511;
	public static int layout7f0d0070 = 2131558512;
	public static int layout7f0d0071 = 2131558513;
	public static int layout7f0d0075 = 2131558517;
	public static int layout7f0d0076 = 2131558518;
	public static int layout7f0d0078 = 2131558520;
	/**
	 * 0x79 is 121, so 2131558400 + 121 = 2131558521, the last value of the ascending run that
	 * starts at 0x4c.
	 */
	public static int layout7f0d0079 = 2131558521;
	/**
	 * This is the lowest index in the table, 0x1c (28): 2131558400 + 28 = 2131558428. Low and high
	 * indices are interleaved, which has no effect because fields are read by name.
	 */
	public static int layout7f0d001c = 2131558428;
	/**
	 * 0xaa is 170, and 2131558400 + 170 = 2131558570. This high entry sits between the low entries
	 * 0x1c and 0x1d.
	 */
	public static int layout7f0d00aa = 2131558570;
	public static int layout7f0d001d = 2131558429;
	public static int layout7f0d00ab = 2131558571;
	public static int layout7f0d001e = 2131558430;
	public static int layout7f0d00c6 = 2131558598;
	public static int layout7f0d001f = 2131558431;
	public static int layout7f0d00c7 = 2131558599;
	public static int layout7f0d0020 = 2131558432;
	public static int layout7f0d00c8 = 2131558600;
	public static int layout7f0d0021 = 2131558433;
	public static int layout7f0d00cd = 2131558605;
	public static int layout7f0d0022 = 2131558434;
	public static int layout7f0d00d3 = 2131558611;
	public static int layout7f0d0023 = 2131558435;
	public static int layout7f0d00d4 = 2131558612;
	public static int layout7f0d0024 = 2131558436;
	public static int layout7f0d00d5 = 2131558613;
	public static int layout7f0d0025 = 2131558437;
	/**
	 * 0xd6 is 214, the highest index here, so 2131558614 is the largest value among the
	 * hexadecimal fields.
	 */
	public static int layout7f0d00d6 = 2131558614;
	/**
	 * After 0xd6 the high entries stop, and the low ones run in order from 0x26 up to 0x4b. 0x4b
	 * (75) gives 2131558475, one below layout7f0d004c.
	 */
	public static int layout7f0d0026 = 2131558438;
	public static int layout7f0d0027 = 2131558439;
	public static int layout7f0d0028 = 2131558440;
	public static int layout7f0d0029 = 2131558441;
	public static int layout7f0d002a = 2131558442;
	public static int layout7f0d002b = 2131558443;
	public static int layout7f0d002c = 2131558444;
	public static int layout7f0d002d = 2131558445;
	public static int layout7f0d002f = 2131558447;
	public static int layout7f0d0032 = 2131558450;
	public static int layout7f0d0035 = 2131558453;
	public static int layout7f0d0036 = 2131558454;
	public static int layout7f0d0039 = 2131558457;
	public static int layout7f0d0049 = 2131558473;
	public static int layout7f0d004a = 2131558474;
	public static int layout7f0d004b = 2131558475;
	/**
	 * From here each field reads R.layout, so its value is whatever id the build assigns to that
	 * layout name.
	 */
	public static int accessibilityDialog = R.layout.accessibility_dialog;
	public static int activityCreatePassword = R.layout.activity_create_password;
	public static int ad_unified_layout_new = R.layout.ad_unified_layout_new;
	/**
	 * delete_dialog and deleteDialog differ only in case yet point at two layouts, delete_dialog
	 * and confirm_delete_dialog, so choose the field by the layout it reads.
	 */
	public static int delete_dialog = R.layout.delete_dialog;
	public static int deleteDialog = R.layout.confirm_delete_dialog;
	public static int dialog_accessibility = R.layout.dialog_accessibility;
	public static int dialog_auto_start = R.layout.dialog_auto_start;
	public static int dialog_battery_optimization = R.layout.dialog_battery_optimization;
	public static int dialog_checkbox_permission = R.layout.dialog_checkbox_permission;
	public static int dialog_info = R.layout.dialog_info;
	public static int dialog_permission_editor = R.layout.dialog_permission_editor;
	/**
	 * infoDialog reads recovery_info_dialog, not dialog_info, which has its own field above.
	 */
	public static int infoDialog = R.layout.recovery_info_dialog;
	public static int messageDialogLayout = R.layout.message_dialog_layout;
	public static int permissionDialogLayout = R.layout.permission_dialog_layout;
	public static int verificationDialog = R.layout.verification_dialog;

	// Data-binding layouts, under the names the bindings inflate them by.
	public static int avatarList = R.layout.activity_message_view;
	/**
	 * Each field in this block shares its id with a same-named field in LayoutIds. For example,
	 * chatScreen and LayoutIds.activity_main both hold R.layout.activity_main.
	 */
	public static int chatScreen = R.layout.activity_main;
	public static int chat_item = R.layout.activity_recover_chat;
	public static int photoViewer = R.layout.activity_image_view;
	/**
	 * recyclerScreen and recycler_screen differ only by case and an underscore, yet they name two
	 * layouts: activity_language_selection and all_added_app_list_activity.
	 */
	public static int recyclerScreen = R.layout.activity_language_selection;
	public static int recycler_screen = R.layout.all_added_app_list_activity;
	public static int video_preview = R.layout.activity_video_view;

}
