package com.mimenia.lockmessages;

/**
 * Layout resource identifiers: the data-binding layouts under their own names, and the names the
 * bindings inflate them by.
 */
public abstract class LayoutIds {

	public static int activity_chat_lock_setting = R.layout.activity_chat_lock_setting;
	public static int activity_home = R.layout.activity_home;
	public static int activity_image_view = R.layout.activity_image_view;
	public static int activity_language_selection = R.layout.activity_language_selection;
	public static int activity_main = R.layout.activity_main;
	public static int activity_message_view = R.layout.activity_message_view;
	public static int activity_on_boarding = R.layout.activity_on_boarding;
	public static int activity_permission = R.layout.activity_permission;
	public static int activity_premium = R.layout.activity_premium;
	public static int activity_recover_chat = R.layout.activity_recover_chat;
	public static int activity_video_view = R.layout.activity_video_view;
	public static int added_chat_list_item = R.layout.added_chat_list_item;
	public static int all_added_app_list_activity = R.layout.all_added_app_list_activity;
	public static int bottomsheet_permisssion = R.layout.bottomsheet_permisssion;
	public static int chat_group_list_item = R.layout.chat_group_list_item;
	public static int create_password_activity = R.layout.create_password_activity;
	public static int dalog_consent_notification = R.layout.dalog_consent_notification;
	public static int dialog_delete_files = R.layout.dialog_delete_files;
	public static int dialog_permission_notification = R.layout.dialog_permission_notification;
	public static int dialog_permission_saf = R.layout.dialog_permission_saf;
	public static int direct_chat_activity = R.layout.direct_chat_activity;
	public static int fastscroll__default_bubble = R.layout.fastscroll__default_bubble;
	public static int fragment_chat = R.layout.fragment_chat;
	public static int fragment_images = R.layout.fragment_images;
	public static int fragment_videos = R.layout.fragment_videos;
	public static int instruction_layout = R.layout.instruction_layout;
	public static int item_message = R.layout.item_message;
	public static int item_user = R.layout.item_user;
	public static int layout_code_picker = R.layout.layout_code_picker;
	public static int layout_full_width_code_picker = R.layout.layout_full_width_code_picker;
	public static int layout_recycler_country_tile = R.layout.layout_recycler_country_tile;
	public static int my_splash_activity = R.layout.my_splash_activity;
	public static int rating_dialog = R.layout.rating_dialog;
	public static int transparent_activity = R.layout.transparent_activity;
	public static int verification_activity = R.layout.verification_activity;
	public static int view_code_pf_lockscreen = R.layout.view_code_pf_lockscreen;
	public static int view_pf_code_checkbox = R.layout.view_pf_code_checkbox;

	public static int checkableRow = R.layout.item_user;
	public static int emptyLayout = R.layout.transparent_activity;
	public static int listItem = R.layout.list_item;
	public static int loginForm = R.layout.verification_activity;
	public static int lottieCard = R.layout.activity_home;
	public static int profileCard = R.layout.activity_premium;
	public static int radioOptions = R.layout.activity_permission;
	public static int settings = R.layout.activity_chat_lock_setting;
	public static int titleRow = R.layout.item_message;
	public static int viewPagerDots = R.layout.activity_on_boarding;

}
