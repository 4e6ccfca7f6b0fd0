/*
 * Handles the profile-update response for the profile form. A successful response stores the
 * chosen username in the user session's preferences and refreshes the view. Otherwise it toasts
 * the server's reason, marks the username input as duplicated or invalid, and closes the loading
 * dialog.
 */
package app.onboarding2;

import android.content.SharedPreferences;

import com.syledor.tapatalkpro.view.ValidateEditText.TextValidator;
import com.melvodex.base.network.action.ProfileUpdateRequest;
import com.melvodex.base.network.engine.EngineResponse2;
import com.melvodex.iap.R;

import session.UserSession;
import app.forum.core.ToastUtils;

public final class RegisterResponseCallback implements ProfileUpdateRequest.ProfileUpdateListener {
    public final ForumRepository fragment;

    public RegisterResponseCallback(ForumRepository fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(EngineResponse2 engineResponse) {
        if (engineResponse != null && engineResponse.success) {
            UserSession session = UserSession.getInstance();
            String name = this.fragment.username;
            SharedPreferences.Editor editor = session.preferences.edit();
            editor.putString("username", name);
            // commit writes synchronously, so the stored name is in place before updateView runs.
            editor.commit();
            this.fragment.updateView();
        } else {
            if (engineResponse != null) {
                String errorStr = engineResponse.description;
                // Codes are compared modulo 10000, so 10112 and 20112 both count as 112 and
                // replace the server text with the uploading_censorship_image_tip string.
                if (engineResponse.code % 10000 == 112) {
                    errorStr = this.fragment.activity.getString(R.string.uploading_censorship_image_tip);
                }
                ToastUtils.showToast(this.fragment.activity, errorStr);
            }
            // A null response skips the toast and falls through to the generic state; a code of
            // 1124 after the modulo, such as 11124, selects the duplicate state.
            if (engineResponse != null && engineResponse.code % 10000 == 1124) {
                this.fragment.usernameInput.setResult(TextValidator.Result.USERNAME_DUPLICATED);
                ForumRepository.showUsernameResult(this.fragment, TextValidator.Result.USERNAME_DUPLICATED, null);
            } else {
                this.fragment.usernameInput.setResult(TextValidator.Result.NAN);
                ForumRepository.showUsernameResult(this.fragment, TextValidator.Result.NAN, null);
            }
            this.fragment.loadingDialog.dismiss();
        }
    }
}
