package com.mimenia.lockmessages;

/**
 * View resource identifiers, each named after its hexadecimal value.
 */
public abstract class ViewIds {

	/**
	 * Each value is the name's hex suffix read as an int: 0x7f0a00d1 is 0x7f0a0000 (2131361792)
	 * plus 0xd1 (209), giving 2131362001. The top byte 0x7f is the app package, the next byte 0x0a
	 * is the type shared by every entry in this class, and the low 16 bits are the entry index.
	 * Changing a value without its name, or the reverse, breaks that match, and a lookup then
	 * resolves some other resource or fails. These are plain static fields, not final, so they are
	 * not compile-time constants. They cannot serve as switch case labels, and any code can
	 * reassign them at run time, after which every later reader sees the new value.
	 */
	public static int view7f0a00d1 = 2131362001;
	public static int view7f0a01b7 = 2131362231;
	public static int view7f0a024e = 2131362382;
	public static int view7f0a0317 = 2131362583;
	public static int view7f0a03b6 = 2131362742;
	public static int view7f0a00d3 = 2131362003;
	public static int view7f0a01ba = 2131362234;
	public static int view7f0a024f = 2131362383;
	public static int view7f0a031d = 2131362589;
	public static int view7f0a03b7 = 2131362743;
	public static int view7f0a00d5 = 2131362005;
	public static int view7f0a01c2 = 2131362242;
	public static int view7f0a0256 = 2131362390;
	public static int view7f0a031e = 2131362590;
	public static int view7f0a03b9 = 2131362745;
	public static int view7f0a00ea = 2131362026;
	public static int view7f0a01c4 = 2131362244;
	public static int view7f0a0257 = 2131362391;
	public static int view7f0a031f = 2131362591;
	public static int view7f0a03ba = 2131362746;
	public static int view7f0a00ec = 2131362028;
	public static int view7f0a01c5 = 2131362245;
	public static int view7f0a0259 = 2131362393;
	public static int view7f0a0320 = 2131362592;
	public static int view7f0a03bb = 2131362747;
	public static int view7f0a00f2 = 2131362034;
	public static int view7f0a01c7 = 2131362247;
	public static int view7f0a025a = 2131362394;
	public static int view7f0a0321 = 2131362593;
	public static int view7f0a03bc = 2131362748;
	public static int view7f0a00f3 = 2131362035;
	public static int view7f0a01c9 = 2131362249;
	public static int view7f0a025b = 2131362395;
	public static int view7f0a0324 = 2131362596;
	public static int view7f0a03c0 = 2131362752;
	public static int view7f0a00fd = 2131362045;
	public static int view7f0a01cc = 2131362252;
	public static int view7f0a0277 = 2131362423;
	public static int view7f0a032a = 2131362602;
	public static int view7f0a03c7 = 2131362759;
	public static int view7f0a00fe = 2131362046;
	public static int view7f0a01cd = 2131362253;
	public static int view7f0a028a = 2131362442;
	public static int view7f0a032c = 2131362604;
	public static int view7f0a03c8 = 2131362760;
	public static int view7f0a00ff = 2131362047;
	public static int view7f0a01ce = 2131362254;
	public static int view7f0a028b = 2131362443;
	public static int view7f0a032f = 2131362607;
	public static int view7f0a03cb = 2131362763;
	public static int view7f0a0100 = 2131362048;
	public static int view7f0a01cf = 2131362255;
	public static int view7f0a028c = 2131362444;
	public static int view7f0a0330 = 2131362608;
	public static int view7f0a03cc = 2131362764;
	public static int view7f0a0101 = 2131362049;
	public static int view7f0a01d0 = 2131362256;
	public static int view7f0a028f = 2131362447;
	public static int view7f0a0331 = 2131362609;
	public static int view7f0a03cd = 2131362765;
	public static int view7f0a0102 = 2131362050;
	public static int view7f0a01d3 = 2131362259;
	public static int view7f0a0290 = 2131362448;
	public static int view7f0a0332 = 2131362610;
	public static int view7f0a03cf = 2131362767;
	public static int view7f0a0103 = 2131362051;
	public static int view7f0a01d4 = 2131362260;
	public static int view7f0a0295 = 2131362453;
	public static int view7f0a0333 = 2131362611;
	public static int view7f0a03d1 = 2131362769;
	public static int view7f0a0108 = 2131362056;
	public static int view7f0a01d6 = 2131362262;
	public static int view7f0a0296 = 2131362454;
	public static int view7f0a0335 = 2131362613;
	public static int view7f0a03d9 = 2131362777;
	public static int view7f0a010d = 2131362061;
	public static int view7f0a01d7 = 2131362263;
	public static int view7f0a0297 = 2131362455;
	public static int view7f0a033c = 2131362620;
	public static int view7f0a03e5 = 2131362789;
	public static int view7f0a0113 = 2131362067;
	public static int view7f0a01d8 = 2131362264;
	public static int view7f0a029f = 2131362463;
	public static int view7f0a0368 = 2131362664;
	public static int view7f0a03e6 = 2131362790;
	public static int view7f0a0114 = 2131362068;
	public static int view7f0a01e5 = 2131362277;
	public static int view7f0a02a0 = 2131362464;
	public static int view7f0a0369 = 2131362665;
	/**
	 * This is the highest index in the class. 0x03e7 is 999, so 2131361792 + 999 = 2131362791. The
	 * entry field holds at most 65535, and an index past that would carry into the type byte and
	 * collide with another type's identifiers.
	 */
	public static int view7f0a03e7 = 2131362791;
	public static int view7f0a0115 = 2131362069;
	public static int view7f0a01e7 = 2131362279;
	public static int view7f0a02a5 = 2131362469;
	public static int view7f0a036a = 2131362666;
	public static int view7f0a0116 = 2131362070;
	public static int view7f0a01e8 = 2131362280;
	public static int view7f0a02b4 = 2131362484;
	public static int view7f0a036b = 2131362667;
	public static int view7f0a0117 = 2131362071;
	public static int view7f0a01ef = 2131362287;
	public static int view7f0a02b5 = 2131362485;
	public static int view7f0a036e = 2131362670;
	public static int view7f0a0118 = 2131362072;
	public static int view7f0a01f0 = 2131362288;
	public static int view7f0a02b6 = 2131362486;
	public static int view7f0a0374 = 2131362676;
	public static int view7f0a0119 = 2131362073;
	public static int view7f0a01f1 = 2131362289;
	public static int view7f0a02b7 = 2131362487;
	public static int view7f0a0375 = 2131362677;
	public static int view7f0a011a = 2131362074;
	public static int view7f0a01f4 = 2131362292;
	public static int view7f0a02ba = 2131362490;
	public static int view7f0a0376 = 2131362678;
	public static int view7f0a011c = 2131362076;
	public static int view7f0a0201 = 2131362305;
	public static int view7f0a02bb = 2131362491;
	public static int view7f0a0377 = 2131362679;
	public static int view7f0a0120 = 2131362080;
	public static int view7f0a0202 = 2131362306;
	public static int view7f0a02c1 = 2131362497;
	public static int view7f0a0378 = 2131362680;
	/**
	 * Entries are not in numeric order. 0x7f0a0054 (2131361876, index 84) is the lowest value in
	 * the class, yet it sits mid-list. Order carries no meaning because every field is read by
	 * name, so a new entry can go anywhere as long as its name and value agree.
	 */
	public static int view7f0a0054 = 2131361876;
	public static int view7f0a0128 = 2131362088;
	public static int view7f0a0205 = 2131362309;
	public static int view7f0a02c5 = 2131362501;
	public static int view7f0a0379 = 2131362681;
	public static int view7f0a0078 = 2131361912;
	public static int view7f0a012e = 2131362094;
	public static int view7f0a0206 = 2131362310;
	public static int view7f0a02c7 = 2131362503;
	public static int view7f0a037a = 2131362682;
	public static int view7f0a008d = 2131361933;
	public static int view7f0a012f = 2131362095;
	public static int view7f0a0207 = 2131362311;
	public static int view7f0a02c8 = 2131362504;
	public static int view7f0a037b = 2131362683;
	public static int view7f0a008e = 2131361934;
	public static int view7f0a0130 = 2131362096;
	public static int view7f0a020d = 2131362317;
	public static int view7f0a02ca = 2131362506;
	public static int view7f0a037c = 2131362684;
	public static int view7f0a008f = 2131361935;
	public static int view7f0a0131 = 2131362097;
	public static int view7f0a020e = 2131362318;
	public static int view7f0a02cb = 2131362507;
	public static int view7f0a037d = 2131362685;
	public static int view7f0a0090 = 2131361936;
	public static int view7f0a0132 = 2131362098;
	public static int view7f0a020f = 2131362319;
	public static int view7f0a02cc = 2131362508;
	public static int view7f0a037e = 2131362686;
	public static int view7f0a0091 = 2131361937;
	public static int view7f0a013c = 2131362108;
	public static int view7f0a0210 = 2131362320;
	public static int view7f0a02d2 = 2131362514;
	public static int view7f0a037f = 2131362687;
	public static int view7f0a0092 = 2131361938;
	public static int view7f0a013d = 2131362109;
	public static int view7f0a0213 = 2131362323;
	public static int view7f0a02d4 = 2131362516;
	public static int view7f0a0381 = 2131362689;
	public static int view7f0a0093 = 2131361939;
	public static int view7f0a0142 = 2131362114;
	public static int view7f0a0215 = 2131362325;
	public static int view7f0a02d5 = 2131362517;
	public static int view7f0a0382 = 2131362690;
	public static int view7f0a0094 = 2131361940;
	public static int view7f0a0144 = 2131362116;
	public static int view7f0a0216 = 2131362326;
	public static int view7f0a02d8 = 2131362520;
	public static int view7f0a0383 = 2131362691;
	public static int view7f0a0096 = 2131361942;
	public static int view7f0a0153 = 2131362131;
	public static int view7f0a021a = 2131362330;
	public static int view7f0a02da = 2131362522;
	public static int view7f0a0384 = 2131362692;
	public static int view7f0a0098 = 2131361944;
	public static int view7f0a0162 = 2131362146;
	public static int view7f0a0220 = 2131362336;
	public static int view7f0a02dc = 2131362524;
	public static int view7f0a0385 = 2131362693;
	public static int view7f0a009b = 2131361947;
	public static int view7f0a0167 = 2131362151;
	public static int view7f0a0221 = 2131362337;
	public static int view7f0a02dd = 2131362525;
	public static int view7f0a0386 = 2131362694;
	public static int view7f0a009c = 2131361948;
	public static int view7f0a016f = 2131362159;
	public static int view7f0a0222 = 2131362338;
	public static int view7f0a02de = 2131362526;
	public static int view7f0a0387 = 2131362695;
	public static int view7f0a00a2 = 2131361954;
	public static int view7f0a0175 = 2131362165;
	public static int view7f0a0223 = 2131362339;
	public static int view7f0a02df = 2131362527;
	public static int view7f0a0389 = 2131362697;
	public static int view7f0a00a7 = 2131361959;
	public static int view7f0a017b = 2131362171;
	public static int view7f0a0224 = 2131362340;
	public static int view7f0a02e0 = 2131362528;
	public static int view7f0a038a = 2131362698;
	public static int view7f0a00aa = 2131361962;
	public static int view7f0a0180 = 2131362176;
	public static int view7f0a0225 = 2131362341;
	public static int view7f0a02e4 = 2131362532;
	public static int view7f0a038c = 2131362700;
	public static int view7f0a00ab = 2131361963;
	public static int view7f0a0188 = 2131362184;
	public static int view7f0a0226 = 2131362342;
	public static int view7f0a02e6 = 2131362534;
	public static int view7f0a038d = 2131362701;
	public static int view7f0a00b4 = 2131361972;
	public static int view7f0a0191 = 2131362193;
	public static int view7f0a0227 = 2131362343;
	public static int view7f0a02e8 = 2131362536;
	public static int view7f0a038f = 2131362703;
	public static int view7f0a00b6 = 2131361974;
	public static int view7f0a0197 = 2131362199;
	public static int view7f0a0228 = 2131362344;
	public static int view7f0a02e9 = 2131362537;
	public static int view7f0a039d = 2131362717;
	public static int view7f0a00ba = 2131361978;
	public static int view7f0a019d = 2131362205;
	public static int view7f0a0229 = 2131362345;
	public static int view7f0a02f1 = 2131362545;
	public static int view7f0a03a4 = 2131362724;
	public static int view7f0a00c2 = 2131361986;
	public static int view7f0a01a3 = 2131362211;
	public static int view7f0a022f = 2131362351;
	public static int view7f0a02fa = 2131362554;
	public static int view7f0a03b1 = 2131362737;
	public static int view7f0a00c3 = 2131361987;
	public static int view7f0a01aa = 2131362218;
	public static int view7f0a0247 = 2131362375;
	public static int view7f0a02fb = 2131362555;
	public static int view7f0a03b2 = 2131362738;
	public static int view7f0a00ce = 2131361998;
	public static int view7f0a01ab = 2131362219;
	public static int view7f0a0248 = 2131362376;
	public static int view7f0a02fc = 2131362556;
	public static int view7f0a03b3 = 2131362739;
	public static int view7f0a00cf = 2131361999;
	public static int view7f0a01ae = 2131362222;
	public static int view7f0a024a = 2131362378;
	public static int view7f0a02fd = 2131362557;
	public static int view7f0a03b4 = 2131362740;
	public static int view7f0a00d0 = 2131362000;
	public static int view7f0a01b6 = 2131362230;
	public static int view7f0a024b = 2131362379;
	/**
	 * Neighbouring indices such as 0x0316 and 0x0317 give values exactly one apart (2131362582 and
	 * 2131362583). Elsewhere the sequence has gaps, so not every index between the lowest and
	 * highest has a field. No two fields share a value, and two names with one value would refer
	 * to the same view.
	 */
	public static int view7f0a0316 = 2131362582;
	public static int view7f0a03b5 = 2131362741;
	public static int adBody = R.id.adBody;
	public static int adCallToAction = R.id.adCallToAction;
	public static int adContainer = R.id.adContainer;
	public static int adFrame = R.id.adFrame;
	public static int adIcon = R.id.adIcon;
	public static int agreeButton = R.id.agreeButton;
	public static int btn_allow = R.id.tvConfirm;
	public static int btn_cancel = R.id.btn_cancel;
	public static int btn_deny = R.id.tvCancel;
	public static int btn_info_ok = R.id.btn_info_ok;
	public static int btn_ok = R.id.btn_ok;
	public static int btn_open_editor = R.id.btn_open_editor;
	public static int cancelButton = R.id.cancelButton;
	public static int checkbox = R.id.chkagree;
	public static int closeButton = R.id.closeButton;
	public static int color = R.id.color;
	public static int confirmButton = R.id.confirmButton;
	public static int consentCheckbox = R.id.consentCheckbox;
	public static int deleteButton = R.id.confirmButton;
	public static int descriptionText = R.id.descriptionText;
	public static int dialogDescription = R.id.dialogDescription;
	public static int dialogIcon = R.id.dialogIcon;
	public static int dialogTitle = R.id.dialogTitle;
	public static int fragmentContainer = R.id.fragmentContainer;
	public static int iconImage = R.id.iconImage;
	public static int img_close = R.id.img_close;
	public static int laterButton = R.id.laterButton;
	public static int menuDelete = R.id.menuDelete;
	public static int menuOpen = R.id.menuOpen;
	public static int messageText = R.id.messageText;
	public static int negativeButton = R.id.negativeButton;
	public static int okButton = R.id.okButton;
	public static int positiveButton = R.id.positiveButton;
	public static int primaryButton = R.id.primaryButton;
	public static int secondaryButton = R.id.secondaryButton;
	public static int tvAllow = R.id.tvAllow;
	public static int tvCancel = R.id.tvCancel;
	public static int tvRationaleMsg = R.id.tvRationaleMsg;
	public static int tvRationaleTitle = R.id.tvRationaleTitle;
	public static int txt_website = R.id.tvVisit;
	public static int verifyButton = R.id.verifyButton;
	public static int video = R.id.video;
	public static int websiteLink = R.id.websiteLink;

}
