/*
 * Finishes the sign-up or OAuth sign-in that ProfileUpdateCallback starts. It always closes the
 * loading dialog and logs the completion event with its success flag and, on failure, the server's
 * reason. On success it updates the analytics properties, calls sendOnboardingSubscription and
 * forwardCachedForums, hides the keyboard and hands off to handleInnerLogin.
 */
package app.onboarding2;

import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.network.engine.EngineResponse2;

import base.BaseActivity;
import app.signin.SignInHelper;
import app.util4.CollectionUtils;
import app.forum.core.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class SignUpResultCallback implements SignInHelper.SignInResultListener {
    public final ForumRepository fragment;

    public SignUpResultCallback(ForumRepository fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, EngineResponse2 engineResponse) {
        // Dismissed first, so the dialog closes on both outcomes.
        this.fragment.loadingDialog.dismiss();
        ArrayList melvodexForumList = CollectionUtils.loadCachedForums(this.fragment.activity);
        if (success) {
            HashMap event = androidx.appcompat.app.z_2.i("Success", "true");
            MelvodexTracker.getInstance().trackEventWithProperties("Update \uff1aUpdate click Complete", event);
            if (melvodexForumList.size() > 0) {
                MelvodexTracker.getInstance();
                MelvodexTracker.updateUserProperties(MelvodexTracker.TrackerType.ALL);
            } else {
                MelvodexTracker.getInstance();
                MelvodexTracker.updateUserProperties(MelvodexTracker.TrackerType.ALL);
            }
        } else {
            HashMap map = androidx.appcompat.app.z_2.i("Success", "false");
            // A null response logs the failure without a Fail Reason key.
            if (engineResponse != null) {
                map.put("Fail Reason", engineResponse.description);
            }
            MelvodexTracker.getInstance().trackEventWithProperties("Update \uff1aUpdate click Complete", map);
        }
        if (success) {
            androidx.window.layout.d_2.sendOnboardingSubscription(this.fragment.activity);
            androidx.window.layout.d_2.forwardCachedForums(this.fragment.activity);
            // The activity field is refilled from getActivity when it is null, before the keyboard
            // and login steps use it.
            if (this.fragment.activity == null) {
                this.fragment.activity = (BaseActivity) this.fragment.getActivity();
            }
            KeyboardUtils.hideKeyboard(this.fragment.activity, this.fragment.usernameInput);
            // This path passes false, while PostLoginCallback passes true for the normal sign-in
            // path.
            SignInHelper.handleInnerLogin(this.fragment.activity, false);
        }
    }
}
