/*
 * Lists five sign-in routes; renaming a constant changes the name it is stored under.
 */
package com.melvodex.base.config;

/** How an account signs in to the app's own account server; stored by name as the login type. */
public enum TIDSignActionType {
    SIGN_IN,
    SIGN_UP,
    SILENT_SIGNUP,
    FACEBOOK_CONNECT,
    GOOGLE_CONNECT
}
