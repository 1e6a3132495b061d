/*
 * Exposes one eagerly created shared instance of an otherwise empty class.
 */
package com.mimenia.lockmessages.activity;

public class SecondInstanceHolder{

    public static final SecondInstanceHolder INSTANCE = new SecondInstanceHolder();

    public static SecondInstanceHolder getInstance() {
        return INSTANCE;
    }

}
