/*
 * Opens the forgot-password screen from the sign-in form, handing it the text currently in the
 * username field, the fragment's save-profile flag and the host intent's onboarding-theme flag, so
 * the new screen starts in the same state.
 */
package app.onboarding2;

import android.content.Intent;
import android.view.View;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObForgetPasswordActivity;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final SignInAction fragment;

    public ForgotPasswordClickListener(SignInAction fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int flag = SignInAction.flag;
        SignInAction fragment = this.fragment;
        fragment.dismissKeyboard();
        Intent intent = new Intent(fragment.activity, ObForgetPasswordActivity.class);
        intent.putExtra("def_username", fragment.usernameField.getText().toString());
        intent.putExtra("tag_save_profile", fragment.saveProfile);
        // Falls back to false when the launching intent carried no such extra.
        intent.putExtra("is_onboarding_theme", fragment.activity.getIntent().getBooleanExtra("is_onboarding_theme", false));
        fragment.activity.startActivity(intent);
    }
}
