// Stand-in for Google Mobile Ads (play-services-ads) MobileAds, which no registry serves: there is no
// ad server to reach, so initialising has nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
