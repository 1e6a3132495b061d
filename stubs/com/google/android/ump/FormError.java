// Stand-in for the User Messaging Platform (user-messaging-platform) FormError. With no consent server
// no form fails, so none is ever made.
package com.google.android.ump;

public class FormError {
}
