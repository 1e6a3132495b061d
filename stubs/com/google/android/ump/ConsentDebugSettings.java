// Stand-in for the User Messaging Platform (user-messaging-platform) ConsentDebugSettings; no consent
// server reads them, so they carry nothing.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    public static class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
