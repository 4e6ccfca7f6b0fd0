// Stand-in for the Facebook SDK's login screen; no login happens here.
package com.facebook.login;

import androidx.activity.result.ActivityResult;

public class LoginFragment {
    public static void x0(Object callback, ActivityResult result) {
    }
}
