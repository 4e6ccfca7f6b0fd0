/*
 * Switches the join activity to email sign-up by setting its function field to email_sign_up and
 * asking it to rebuild its fragment; the field must be set before refreshFragment runs.
 */
package app.onboarding2;

import android.view.View;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;

public final class SignUpClickListener implements View.OnClickListener {
    public final SignInAction fragment;

    public SignUpClickListener(SignInAction fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ObJoinActivity obJoinActivity = this.fragment.activity;
        obJoinActivity.function = "email_sign_up";
        obJoinActivity.refreshFragment();
    }
}
