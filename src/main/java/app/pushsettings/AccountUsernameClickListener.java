package app.pushsettings;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivity;
import com.melvodex.base.network.action.ProfileUpdateRequest;
import com.melvodex.base.network.engine.EngineResponse2;
import com.melvodex.iap.R;

import java.util.HashMap;

import session.UserSession;
import app.forum.core.ToastUtils;

/**
 * Validates a new username and sends it to the profile service.
 */
public final class AccountUsernameClickListener implements DialogInterface.OnClickListener {

    public final MelvodexAccountSettingsActivity activity;
    public final EditText usernameInput;
    public final String originalUsername;

    public AccountUsernameClickListener(MelvodexAccountSettingsActivity activity, EditText usernameInput,
        String originalUsername) {
        this.activity = activity;
        this.usernameInput = usernameInput;
        this.originalUsername = originalUsername;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final String username = usernameInput.getText().toString();
        // An unchanged name, ignoring case, just closes the dialog without a request.
        if (username.equalsIgnoreCase(originalUsername)) {
            dialog.dismiss();
        } else if (username.length() >= 3 && username.length() <= 32) {
            ProfileUpdateRequest request = new ProfileUpdateRequest(activity.activity);
            ProfileUpdateRequest.ProfileUpdateListener updatePwdListener =
                new ProfileUpdateRequest.ProfileUpdateListener() {
                    @Override
                    public void onResponse(EngineResponse2 engineResponse) {
                        // A null response is treated as a network failure.
                        if (engineResponse == null) {
                            ToastUtils.showToast(activity.activity, activity.activity.getString(R.string.network_error));
                        } else if (engineResponse.success) {
                            SharedPreferences.Editor editor = UserSession.getInstance().preferences.edit();
                            // The local copy is stored only after the server accepts the change,
                            // and the username row is redrawn.
                            editor.putString("username", username);
                            editor.commit();
                            activity.adapter.notifyItemChanged(activity.adapter.items.indexOf("username"));
                            ToastUtils.showToast(activity.activity, activity.activity.getString(
                                    R.string.username_update_success));
                        } else if (engineResponse.code % 10000 == 1124) {
                            ToastUtils.showToast(activity.activity, activity.getString(
                                    R.string.tapatalkid_sign_up_username_duplicated));
                        } else {
                            ToastUtils.showToast(activity.activity, engineResponse.message);
                        }
                    }
                };
            HashMap<String, String> params = new HashMap<>();
            params.put("username", username);
            request.updateProfile(params, updatePwdListener);
        } else {
            ToastUtils.showToast(activity.activity, activity.activity.getString(R.string.tapatalkid_username_length));
        }
    }
}
