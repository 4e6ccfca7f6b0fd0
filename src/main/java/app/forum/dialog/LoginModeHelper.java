/*
 * Pairs the activity hosting a login-mode dialog with the callback to run after a successful
 * login; both are set once in the constructor.
 */
package app.forum.dialog;

import android.app.Activity;

/** The screen a forum login-mode dialog belongs to, and what to do once the login worked. */
public final class LoginModeHelper {
    public final Activity activity;
    public final LoginCallback loginCallback;

    public interface LoginCallback {
        void onLoginSuccess();
    }

    public LoginModeHelper(Activity activity, LoginCallback loginCallback) {
        this.activity = activity;
        this.loginCallback = loginCallback;
    }
}
