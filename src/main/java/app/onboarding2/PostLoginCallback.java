package app.onboarding2;

import java.util.ArrayList;

import com.melvodex.base.network.engine.EngineResponse2;

import app.forum.FeedSettingsManager;
import model.ListItem;
import app.signin.SignInHelper;
import app.forum.core.KeyboardUtils;

/**
 * Feed sync callback after sign-in. Only a sync result completes the login; it follows completion
 * and failure, which are ignored.
 */
public final class PostLoginCallback extends FeedSettingsManager.FeedSettingsCallback {
    public final SignInAction fragment;

    public PostLoginCallback(SignInAction fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSyncResult(EngineResponse2 response, ArrayList<ListItem> arrayList) {
        SignInAction fragment = this.fragment;
        KeyboardUtils.hideKeyboard(fragment.activity, fragment.passwordField);
        // The flag is true here, while the sign-up path passes false.
        SignInHelper.handleInnerLogin(this.fragment.activity, true);
    }
}
