/*
 * Receives the result of the username availability check for the profile form and either reports
 * the problem or moves on to creating the account. On error it marks the username input, shows a
 * duplicate or generic message, closes the loading dialog and logs a failed completion event. On
 * success it starts a sign-up for the SIGN_UP type or an OAuth sign-in for any other type; both
 * report to SignUpResultCallback.
 */
package app.onboarding2;

import com.syledor.tapatalkpro.view.ValidateEditText.TextValidator;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.config.TIDSignActionType;

import app.onboarding.UsernameAvailabilityChecker;
import logging.EventLogger;
import app.signin.SignInHelper;
import app.forum.core.StringUtils;

import java.util.HashMap;

public final class ProfileUpdateCallback implements UsernameAvailabilityChecker.UsernameCheckCallback {
    public final ForumRepository fragment;

    public ProfileUpdateCallback(ForumRepository fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Boolean hasError, String message) {
        // hasError is a boxed Boolean that is unboxed here, so it must be non-null.
        if (hasError) {
            this.fragment.usernameInput.setResult(TextValidator.Result.NAN);
            // Only this exact server message maps to the duplicate state; any other wording, null
            // included, shows the generic one.
            if ("Username is already in use.".equals(message)) {
                ForumRepository.showUsernameResult(this.fragment, TextValidator.Result.USERNAME_DUPLICATED, message);
            } else {
                ForumRepository.showUsernameResult(this.fragment, TextValidator.Result.NAN, message);
            }
            this.fragment.loadingDialog.dismiss();
            HashMap<String, String> map = new HashMap<>();
            map.put("Success", "false");
            map.put("Fail Reason", message);
            MelvodexTracker.getInstance().trackEventWithProperties("Update \uff1aUpdate click Complete", map);
        } else {
            // For example, an avatar set with an empty password gives true, and any entered
            // password gives false.
            boolean avatarOnly = EventLogger.isValid(this.fragment.avatarUri) && StringUtils.isEmpty(this.fragment.password);
            SignUpResultCallback callback = new SignUpResultCallback(this.fragment);
            SignInHelper signInHelper = new SignInHelper(this.fragment.activity);
            if (this.fragment.signType.equals(TIDSignActionType.SIGN_UP)) {
                signInHelper.signUp(this.fragment.username, this.fragment.email, this.fragment.password, this.fragment.avatarUri, callback);
            } else {
                signInHelper.oauthSignIn(this.fragment.identifier, this.fragment.email, this.fragment.signType, this.fragment.username, this.fragment.avatarUri, avatarOnly, callback);
            }
        }
    }
}
