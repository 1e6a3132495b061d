/*
 * Exposes one eagerly created shared instance of an otherwise empty class through getInstance.
 */
package com.mimenia.lockmessages.activity;

public class DefaultInstanceHolder{

    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();

    public static DefaultInstanceHolder getInstance() {
        return INSTANCE;
    }

}
