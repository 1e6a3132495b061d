/*
 * Holds int values for drawables as public static fields that other code reads by name. The fields
 * drawableSlot01 to drawableSlot69 are set from integer literals, and the last six take their
 * values from R.drawable. No field is final, so none is a compile-time constant: readers see the
 * current value, and any code with access can reassign it.
 */
package com.mimenia.lockmessages;

/**
 * Declared abstract, so it cannot be instantiated directly; it contains nothing but static fields.
 */
public abstract class DrawableSlots {

   /**
    * Each slot value is a literal written in source. Unlike the R.drawable fields at the end, it
    * is not tied to a named resource in this class.
    */
   public static int drawableSlot01= 2131231078;
   public static int drawableSlot02= 2131231081;
   public static int drawableSlot03= 2131231088;
   public static int drawableSlot04= 2131231091;
   public static int drawableSlot05= 2131231093;
   public static int drawableSlot06= 2131231101;
   public static int drawableSlot07= 2131231113;
   public static int drawableSlot08= 2131231115;
   public static int drawableSlot09= 2131231136;
   public static int drawableSlot10= 2131231149;
   public static int drawableSlot11= 2131231150;
   public static int drawableSlot12= 2131231166;
   public static int drawableSlot13= 2131231169;
   public static int drawableSlot14= 2131231173;
   public static int drawableSlot15= 2131231175;
   public static int drawableSlot16= 2131231196;
   public static int drawableSlot17= 2131231210;
   public static int drawableSlot18= 2131231218;
   public static int drawableSlot19= 2131231225;
   public static int drawableSlot20= 2131231235;
   public static int drawableSlot21= 2131231239;
   public static int drawableSlot22= 2131231246;
   public static int drawableSlot23= 2131231251;
   public static int drawableSlot24= 2131231304;
   public static int drawableSlot25= 2131231326;
   public static int drawableSlot26= 2131231367;
   public static int drawableSlot27= 2131230856;
   /**
    * Slots 53 to 69 are declared interleaved with slots 27 to 52. Each initializer is an
    * independent literal, so the declaration order changes no value.
    */
   public static int drawableSlot53= 2131231369;
   public static int drawableSlot28= 2131230868;
   public static int drawableSlot54= 2131231374;
   public static int drawableSlot29= 2131230869;
   public static int drawableSlot55= 2131231375;
   public static int drawableSlot30= 2131230870;
   public static int drawableSlot56= 2131231376;
   public static int drawableSlot31= 2131230871;
   public static int drawableSlot57= 2131231382;
   public static int drawableSlot32= 2131230872;
   public static int drawableSlot58= 2131231387;
   public static int drawableSlot33= 2131230938;
   public static int drawableSlot59= 2131231479;
   public static int drawableSlot34= 2131230943;
   public static int drawableSlot60= 2131231480;
   public static int drawableSlot35= 2131230965;
   public static int drawableSlot61= 2131231481;
   public static int drawableSlot36= 2131230976;
   public static int drawableSlot62= 2131231484;
   public static int drawableSlot37= 2131230992;
   public static int drawableSlot63= 2131231509;
   public static int drawableSlot38= 2131230994;
   public static int drawableSlot64= 2131231510;
   public static int drawableSlot39= 2131231005;
   public static int drawableSlot65= 2131231513;
   public static int drawableSlot40= 2131231023;
   public static int drawableSlot66= 2131231523;
   public static int drawableSlot41= 2131231028;
   public static int drawableSlot67= 2131231530;
   public static int drawableSlot42= 2131231029;
   public static int drawableSlot68= 2131231531;
   public static int drawableSlot43= 2131231037;
   public static int drawableSlot69= 2131231545;
   public static int drawableSlot44= 2131231039;
   public static int drawableSlot45= 2131231042;
   public static int drawableSlot46= 2131231044;
   public static int drawableSlot47= 2131231046;
   public static int drawableSlot48= 2131231049;
   public static int drawableSlot49= 2131231051;
   public static int drawableSlot50= 2131231053;
   public static int drawableSlot51= 2131231074;
   public static int drawableSlot52= 2131231077;
   /**
    * From here on, each field copies an R.drawable id and so follows the id of the named drawable.
    * Because these fields are not final, each read goes through the field at runtime and is not an
    * inlined constant.
    */
   public static int defaultAvatar= R.drawable.default_avatar;
   public static int ic_delete= R.drawable.ic_delete;
   public static int infoIcon= R.drawable.info_icon;
   public static int lock_all= R.drawable.lock_all;
   public static int permissionBadge= R.drawable.permission_badge;
   public static int unlock_all= R.drawable.unlock_all;

}
