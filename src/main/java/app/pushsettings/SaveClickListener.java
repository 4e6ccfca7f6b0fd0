/*
 * Picks the action by the activity's viewType. Every mode other than 3 goes to the static password
 * submit. Mode 3 checks an email and then runs an update request through the activity.
 */
package app.pushsettings;

import android.util.Patterns;
import android.view.View;

import com.melvodex.iap.R;
import com.syledor.tapatalkpro.settings.UpdateTTIDPwdEmailActivity;

import app.feed3.EmailUpdateAction;
import app.feed3.UpdateAccountHelper;
import app.forum.core.ToastUtils;
import rx.Emitter;
import rx.Observable;

/**
 * The save button of the password and email screen: sends what its mode edits.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final UpdateTTIDPwdEmailActivity activity;

    public SaveClickListener(UpdateTTIDPwdEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.viewType != 3) {
            // Mode 1 has no old password: the sign-in provider's token stands for it.
            UpdateTTIDPwdEmailActivity.submitPasswordChange(activity, activity.viewType == 1);
            return;
        }
        String email = activity.emailEdit.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastUtils.showToast(activity, R.string.tapatalkid_email_invalid);
        } else {
            // Observable.create defers EmailUpdateAction until subscribe, so runRequest receives
            // it not yet started.
            activity.runRequest(Observable.create(new EmailUpdateAction(new UpdateAccountHelper(activity), email),
                    Emitter.BackpressureMode.BUFFER));
        }
    }
}
