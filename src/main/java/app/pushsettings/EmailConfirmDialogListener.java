/*
 * Handles the choice made in an email-confirmation dialog on the account settings screen. Item 0
 * opens the screen for changing the email, started in mode 3. Any other item resends the
 * activation email and shows a toast naming the session's email address.
 */
package app.pushsettings;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivity;
import com.syledor.tapatalkpro.settings.UpdateTTIDPwdEmailActivity;
import com.melvodex.iap.R;

import session.UserSession;
import app.forum.core.ToastUtils;
import app.forum.ActivationResendHelper;

public final class EmailConfirmDialogListener implements DialogInterface.OnClickListener {

    public final MelvodexAccountSettingsActivity activity;

    public EmailConfirmDialogListener(MelvodexAccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            UpdateTTIDPwdEmailActivity.start(activity.activity, 3);
        } else {
            ActivationResendHelper.resendActivationEmail(activity.activity);
            ToastUtils.showToast(activity.activity.getString(R.string.confirmation_email_send,
                UserSession.getInstance().getEmail()));
        }
    }
}
