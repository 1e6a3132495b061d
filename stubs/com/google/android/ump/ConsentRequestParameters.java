// Stand-in for the User Messaging Platform (user-messaging-platform) ConsentRequestParameters; no
// consent server reads them, so they carry nothing.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
