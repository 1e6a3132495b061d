// Stand-in for Google Mobile Ads (play-services-ads) AdRequest: no ad server reads a request, so it
// carries nothing; the builder accepts network extras and drops them.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
