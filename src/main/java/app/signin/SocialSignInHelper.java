/*
 * The two entry points take the provider's current token, Google's last account id token or
 * Facebook's current access token, and pass it to signIn with the matching action type. signIn
 * forwards it to SignInHelper.oauthSignIn behind a progress dialog and reports success through the
 * optional callback. The result lambda leaves the dialog up; only hideProgress dismisses it.
 */
package app.signin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.melvodex.base.config.TIDSignActionType;
import com.melvodex.iap.R;

/**
 * Signs in to the app with the user's Google or Facebook account, behind a progress dialog. With
 * no account on the device the attempt fails at once.
 */
public final class SocialSignInHelper {
    public interface Callback {
        void onResult(boolean success);
    }

    public final Activity activity;
    /**
     * Set by the owner before a sign-in. While it is null, results are dropped.
     */
    public Callback callback;
    public ProgressDialog progress;

    public SocialSignInHelper(Activity activity) {
        this.activity = activity;
    }

    public void signInWithGoogle() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        // An account whose id token is null fails the same way as no account.
        signIn(account == null ? null : account.getIdToken(), TIDSignActionType.GOOGLE_CONNECT);
    }

    public void signInWithFacebook() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        signIn(token == null ? null : token.getToken(), TIDSignActionType.FACEBOOK_CONNECT);
    }

    public void signIn(String token, TIDSignActionType type) {
        if (token == null) {
            // No dialog is shown on this path, so hideProgress finds nothing to dismiss.
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        // Each attempt replaces the stored dialog reference. The dialog needs a live activity
        // window.
        progress = ProgressDialog.show(activity, null, activity.getString(R.string.loading));
        new SignInHelper(activity).oauthSignIn(token, null, type, null, null, true,
                (success, result) -> {
                    if (callback != null) {
                        callback.onResult(success);
                    }
                });
    }

    public void hideProgress() {
        // Checking isShowing makes a repeat call, or one after the dialog already closed, do
        // nothing.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /** The sign-in flows here need no activity result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
