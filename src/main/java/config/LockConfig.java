/*
 * A settings object filled only through its nested AlertDialogBuilder, which writes the private
 * fields directly and returns that same instance from build(), so the getters report whatever
 * setters ran before. A field no setter touched keeps its Java default: null texts, code length 0,
 * false flags and mode 0, which PasswordDialogFragment treats as creating a code.
 */
package config;

import android.content.Context;

/**
 * What PasswordDialogFragment shows and does: its texts, the code length, whether a new code is
 * typed twice, whether the fingerprint is offered, and the mode (0 creates a code, 1 checks the
 * stored one).
 */
public class LockConfig {
    private String title;
    private String message;
    /**
     * PasswordDialogFragment draws this many dots and judges an entry as soon as this many keys
     * are typed; with 0 the first key already completes an entry.
     */
    private int codeLength;
    private String recoveryButtonText;
    private boolean confirmNewPassword;
    private String confirmTitle;
    private boolean extraAuthEnabled;
    /**
     * Only 1 means checking in PasswordDialogFragment; any other value, including an unset 0,
     * takes the creation path.
     */
    private int mode;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public String getRecoveryButtonText() {
        return recoveryButtonText;
    }

    public boolean isConfirmNewPassword() {
        return confirmNewPassword;
    }

    public String getConfirmTitle() {
        return confirmTitle;
    }

    public boolean isExtraAuthEnabled() {
        return extraAuthEnabled;
    }

    public int getMode() {
        return mode;
    }

    public static class AlertDialogBuilder {
        /**
         * One config per builder: build() hands it out without copying, so a setter called after
         * build() still changes the config already returned.
         */
        private final LockConfig config = new LockConfig();

        /** Every text comes in through the setters, so the context is not needed. */
        public AlertDialogBuilder(Context context) {
        }

        public AlertDialogBuilder setTitle(String title) {
            config.title = title;
            return this;
        }

        public AlertDialogBuilder setMessage(String message) {
            config.message = message;
            return this;
        }

        public AlertDialogBuilder setCodeLength(int codeLength) {
            config.codeLength = codeLength;
            return this;
        }

        public AlertDialogBuilder setRecoveryButtonText(String recoveryButtonText) {
            config.recoveryButtonText = recoveryButtonText;
            return this;
        }

        public AlertDialogBuilder setConfirmNewPassword(boolean confirmNewPassword) {
            config.confirmNewPassword = confirmNewPassword;
            return this;
        }

        public AlertDialogBuilder setConfirmTitle(String confirmTitle) {
            config.confirmTitle = confirmTitle;
            return this;
        }

        public AlertDialogBuilder setExtraAuthEnabled(boolean extraAuthEnabled) {
            config.extraAuthEnabled = extraAuthEnabled;
            return this;
        }

        public AlertDialogBuilder setMode(int mode) {
            config.mode = mode;
            return this;
        }

        public LockConfig build() {
            return config;
        }
    }
}
