/*
 * Takes an account the Google or Facebook SDK already holds and sends its token to
 * SignInHelper.oauthSignIn with the matching connect action. The caller sets loadingCallback and
 * topicIdsCallback before signing in. connect turns loading on, turns it off when the server
 * answers, then passes the success flag on. The Facebook CallbackManager only hears login results
 * that the activity forwards through handleActivityResult.
 */
package signin;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.melvodex.base.config.TIDSignActionType;
import com.socialknowledge.airforums.R;

import app.forum.core.ToastUtils;
import app.signin.SignInHelper;

/**
 * Google and Facebook sign-in: the account the provider has signed in goes to the app's account
 * server, which connects it to an app account.
 */
public class OAuthHelper {
    public final Activity activity;
    public final CallbackManager callbackManager = CallbackManager.Factory.create();
    public LoadingCallback loadingCallback;
    public SignInCallback topicIdsCallback;

    /** Shown while the server connects the account. */
    public interface LoadingCallback {
        void onLoading(boolean loading);
    }

    public interface SignInCallback {
        void onSignIn(boolean success);
    }

    public OAuthHelper(Activity activity) {
        this.activity = activity;
    }

    public void signInWithGoogle() {
        // Uses only an account already signed in on the device; with none, a toast shows and
        // neither callback runs.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account == null) {
            ToastUtils.showToast(activity, R.string.ob_oauth_no_account);
            return;
        }
        // Sends the Google ID token, not an access token.
        connect(account.getIdToken(), TIDSignActionType.GOOGLE_CONNECT);
    }

    public void signInWithFacebook() {
        // As with Google, having no current Facebook token shows the toast and stops.
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            ToastUtils.showToast(activity, R.string.ob_oauth_no_account);
            return;
        }
        connect(token.getToken(), TIDSignActionType.FACEBOOK_CONNECT);
    }

    private void connect(String token, TIDSignActionType type) {
        // Both callbacks are called without null checks, so they must be set before either sign-in
        // method runs.
        loadingCallback.onLoading(true);
        new SignInHelper(activity).oauthSignIn(token, null, type, null, null, false, (success, result) -> {
            loadingCallback.onLoading(false);
            topicIdsCallback.onSignIn(success);
        });
    }

    /** Results of the Facebook login screen. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
