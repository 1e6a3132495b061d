/*
 * Declares an empty abstract base type with no fields or methods of its own.
 */
package com.mimenia.lockmessages.activity;

public abstract class BaseActivityOne {
}
