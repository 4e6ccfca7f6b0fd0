/*
 * Turns a raw engine response into a sign-in outcome. onResult logs the callback, lets
 * SignInHelper.handleSignResult save the session or set the helper's error message for the stored
 * action type, and then passes the boolean and the response to the callback.
 */
package app.signin;

import com.melvodex.base.config.TIDSignActionType;
import com.melvodex.base.network.engine.EngineResponse2;

import app.forum.core.AppLogger;

import app.onboarding2.SignInResultCallback;

import app.feed3.ResponseDispatcher;

public final class NormalSignInCallback implements ResponseDispatcher.ResponseListener {

    public final SignInHelper helper;
    /**
     * Called without a null check, so a null callback fails with NullPointerException once a
     * response arrives.
     */
    public final SignInHelper.SignInResultListener callback;

    public NormalSignInCallback(SignInHelper helper, TIDSignActionType type,
                                SignInResultCallback callback) {
        this.helper = helper;
        this.type = type;
        this.callback = callback;
    }

    public final TIDSignActionType type;

    @Override
    public void onResult(final EngineResponse2 result) {
        AppLogger.debug("track_account", "Helper - StartNormalSignIn - Callback");
        final boolean success = SignInHelper.handleSignResult(helper, result, type);
        type.ordinal();
        callback.onResult(success, result);
    }
}
