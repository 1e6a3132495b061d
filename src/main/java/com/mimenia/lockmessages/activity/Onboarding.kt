/*
 * Holds one onboarding page: a drawable icon id, a title and a description.
 */
package com.mimenia.lockmessages.activity

data class Onboarding(val icon: Int, val title: String, val desc: String)
