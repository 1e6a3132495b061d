/*
 * Holds one boolean flag in a single eagerly created shared instance, which callers read and write
 * through the getter and setter.
 */
package com.mimenia.lockmessages.activity;

public class ChatLockStateHolder {
    public static final ChatLockStateHolder INSTANCE = new ChatLockStateHolder();

    public static ChatLockStateHolder getInstance() {
        return INSTANCE;
    }
    /**
     * Starts false, and every caller that goes through INSTANCE shares this one value.
     */
    boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
