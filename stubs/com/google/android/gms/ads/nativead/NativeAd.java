// Stand-in for Google Mobile Ads (play-services-ads) NativeAd: the assets a native ad holds. With no
// ad server nothing loads one; the type lets the app's native-ad page compile.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract void destroy();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
