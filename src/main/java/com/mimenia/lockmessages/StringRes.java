/*
 * Holds resource ids as static int fields: the hexadecimal-named fields carry fixed numbers, and
 * the rest copy R.string. The fixed numbers stay the same whatever ids R assigns, while the
 * R-based fields take the ids of the build. None is final, so each value is read at run time, and
 * a reassignment anywhere reaches every later reader.
 */
package com.mimenia.lockmessages;

/**
 * String resource identifiers under their names, and style ids named after their hexadecimal value.
 */
public abstract class StringRes {

	/**
	 * This class uses type byte 0x13, and 0x7f130000 is 2131951616, so 0x7f1300db adds 219 to give
	 * 2131951835. Entries alternate between low and high indices rather than running in order.
	 * Placement does not matter since lookup is by name, but each name must still match its value.
	 */
	public static int style7f1300db = 2131951835;
	/**
	 * 0xdc is 220, and 2131951616 + 220 = 2131951836. Consecutive suffixes, as here, give
	 * consecutive values.
	 */
	public static int style7f1300dc = 2131951836;
	public static int style7f1300dd = 2131951837;
	public static int style7f1300e3 = 2131951843;
	public static int style7f1300e5 = 2131951845;
	public static int style7f1300ed = 2131951853;
	public static int style7f1300f5 = 2131951861;
	public static int style7f1300f6 = 2131951862;
	public static int style7f1300f7 = 2131951863;
	/**
	 * 0x101 is 257, so the value is 2131951616 + 257 = 2131951873. Suffixes above 0xff still add
	 * into the same 0x7f13 block.
	 */
	public static int style7f130101 = 2131951873;
	public static int style7f130108 = 2131951880;
	public static int style7f13012d = 2131951917;
	public static int style7f13012e = 2131951918;
	public static int style7f13017a = 2131951994;
	public static int style7f13017b = 2131951995;
	public static int style7f13017f = 2131951999;
	public static int style7f130185 = 2131952005;
	public static int style7f130193 = 2131952019;
	public static int style7f1301a2 = 2131952034;
	public static int style7f1301a3 = 2131952035;
	public static int style7f1301a6 = 2131952038;
	public static int style7f1301a9 = 2131952041;
	public static int style7f1301ab = 2131952043;
	public static int style7f1301b0 = 2131952048;
	public static int style7f1301b1 = 2131952049;
	/**
	 * 0x1b4 is 436, and 2131951616 + 436 = 2131952052. This is the last field before the low and
	 * high entries start to alternate.
	 */
	public static int style7f1301b4 = 2131952052;
	/**
	 * This is the lowest index here, 0x2b (43): 2131951616 + 43 = 2131951659.
	 */
	public static int style7f13002b = 2131951659;
	/**
	 * 0x1bc is 444, giving 2131952060. The next line is the low entry 0x2e (46), giving
	 * 2131951662.
	 */
	public static int style7f1301bc = 2131952060;
	public static int style7f13002e = 2131951662;
	public static int style7f1301be = 2131952062;
	public static int style7f130032 = 2131951666;
	public static int style7f1301c4 = 2131952068;
	public static int style7f130033 = 2131951667;
	public static int style7f1301ce = 2131952078;
	public static int style7f13003c = 2131951676;
	public static int style7f1301e6 = 2131952102;
	public static int style7f13003d = 2131951677;
	public static int style7f1301f4 = 2131952116;
	public static int style7f130054 = 2131951700;
	public static int style7f1301f5 = 2131952117;
	public static int style7f130055 = 2131951701;
	/**
	 * 0x209 is 521, and 2131951616 + 521 = 2131952137. The low entry beside it, 0x57 (87), gives
	 * 2131951703.
	 */
	public static int style7f130209 = 2131952137;
	public static int style7f130057 = 2131951703;
	public static int style7f13020a = 2131952138;
	public static int style7f13005d = 2131951709;
	public static int style7f13020d = 2131952141;
	public static int style7f130065 = 2131951717;
	public static int style7f130213 = 2131952147;
	public static int style7f13006f = 2131951727;
	public static int style7f130214 = 2131952148;
	public static int style7f130070 = 2131951728;
	public static int style7f130216 = 2131952150;
	public static int style7f130071 = 2131951729;
	public static int style7f130217 = 2131952151;
	public static int style7f130089 = 2131951753;
	public static int style7f13021b = 2131952155;
	public static int style7f13008d = 2131951757;
	public static int style7f13021f = 2131952159;
	public static int style7f130091 = 2131951761;
	public static int style7f130220 = 2131952160;
	public static int style7f130092 = 2131951762;
	public static int style7f130223 = 2131952163;
	public static int style7f130093 = 2131951763;
	public static int style7f130224 = 2131952164;
	public static int style7f13009a = 2131951770;
	public static int style7f130225 = 2131952165;
	public static int style7f1300a5 = 2131951781;
	public static int style7f13022a = 2131952170;
	public static int style7f1300a9 = 2131951785;
	public static int style7f13022b = 2131952171;
	public static int style7f1300ac = 2131951788;
	public static int style7f130231 = 2131952177;
	public static int style7f1300ae = 2131951790;
	public static int style7f130234 = 2131952180;
	public static int style7f1300ba = 2131951802;
	/**
	 * This is the highest index here, 0x237 (567): 2131951616 + 567 = 2131952183. All style values
	 * therefore lie within one 0x7f13 block.
	 */
	public static int style7f130237 = 2131952183;
	/**
	 * 0xbe is 190, giving 2131951806. This last hexadecimal field comes after 0x237 because the
	 * low and high entries alternate to the end.
	 */
	public static int style7f1300be = 2131951806;
	/**
	 * From here each field reads R.string, so its value is the id the build gives the string of
	 * that name, and it follows any change in R.
	 */
	public static int agreeLabel = R.string.agreeLabel;
	public static int authFailed = R.string.authFailed;
	public static int confirmPasswordTitle = R.string.confirmPasswordTitle;
	public static int consentRequiredMessage = R.string.consentRequiredMessage;
	public static int continueLabel = R.string.continueLabel;
	public static int createPasswordMessage = R.string.createPasswordMessage;
	public static int delete = R.string.delete;
	public static int delete_failed = R.string.delete_failed;
	/**
	 * delete_video_message and delete_video_title are separate strings from videoDeletedMessage
	 * and videoDeletedTitle further down. The field names differ only in word order and case, so
	 * choose by the R.string name.
	 */
	public static int delete_video_message = R.string.delete_video_message;
	public static int delete_video_title = R.string.delete_video_title;
	public static int emptyList = R.string.emptyList;
	public static int enterPasswordMessage = R.string.enterPasswordMessage;
	public static int file_not_found = R.string.file_not_found;
	public static int helpHtml = R.string.helpHtml;
	public static int imageDeletedMessage = R.string.imageDeletedMessage;
	public static int imageDeletedTitle = R.string.imageDeletedTitle;
	public static int infoDialogButton = R.string.infoDialogButton;
	public static int infoDialogMessage = R.string.infoDialogMessage;
	public static int infoDialogTitle = R.string.infoDialogTitle;
	/**
	 * label_lock_all, label_unlock_all, title_lock_all and title_unlock_all are four separate
	 * strings: one label and one title for each direction.
	 */
	public static int label_lock_all = R.string.label_lock_all;
	public static int label_unlock_all = R.string.label_unlock_all;
	public static int lockTitle = R.string.lockTitle;
	public static int msg_check_box_required = R.string.msg_check_box_required;
	public static int msg_list_empty = R.string.msg_list_empty;
	public static int msg_permission_skipped = R.string.msg_permission_skipped;
	public static int noneSelected = R.string.noneSelected;
	public static int passwordCreated = R.string.passwordCreated;
	public static int passwordMismatch = R.string.passwordMismatch;
	public static int permissionCaption = R.string.permissionCaption;
	public static int permissionFooter = R.string.permissionFooter;
	public static int permissionHint = R.string.permissionHint;
	public static int recoveryButton = R.string.recoveryButton;
	public static int share_text = R.string.share_text;
	public static int share_via = R.string.share_via;
	public static int statusError = R.string.statusError;
	public static int title_lock_all = R.string.title_lock_all;
	public static int title_unlock_all = R.string.title_unlock_all;
	public static int toastAlreadyLocked = R.string.toastAlreadyLocked;
	public static int toastLocked = R.string.toastLocked;
	public static int unlockDone = R.string.unlockDone;
	public static int unlockSuccess = R.string.unlockSuccess;
	/**
	 * video_deleted is a third deletion string beside videoDeletedMessage and videoDeletedTitle,
	 * and each points at its own R.string entry.
	 */
	public static int video_deleted = R.string.video_deleted;
	public static int videoDeletedMessage = R.string.videoDeletedMessage;
	public static int videoDeletedTitle = R.string.videoDeletedTitle;
	public static int websiteLabel = R.string.websiteLabel;
	public static int wrongPassword = R.string.wrongPassword;

}
