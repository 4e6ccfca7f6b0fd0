// Stand-in for Google Play services' Google sign-in: no account is signed in unless a test sets one.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public class GoogleSignIn {
    private static GoogleSignInAccount account;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    /** For tests only: the account that getLastSignedInAccount returns. */
    public static void setLastSignedInAccountForTest(GoogleSignInAccount signedIn) {
        account = signedIn;
    }
}
