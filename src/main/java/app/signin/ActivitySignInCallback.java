/*
 * Wraps a sign-in listener for an Activity. The wrapped listener, if there is one, hears each
 * result first, and only a successful result then passes the activity to
 * SignInHelper.handleInnerLogin with skipGetUserInfo false.
 */
package app.signin;

import android.app.Activity;

import com.melvodex.base.network.engine.EngineResponse2;

public final class ActivitySignInCallback implements SignInHelper.SignInResultListener {

    public final SignInHelper.SignInResultListener delegate;
    public final Activity activity;

    public ActivitySignInCallback(Activity activity, SignInHelper.SignInResultListener delegate) {
        this.delegate = delegate;
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, EngineResponse2 result) {
        if (delegate != null) delegate.onResult(success, result);
        if (success) {
            SignInHelper.handleInnerLogin(activity, false);
        }
    }
}
