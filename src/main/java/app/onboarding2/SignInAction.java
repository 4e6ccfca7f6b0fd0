/*
 * Builds the join screen's sign-in page. It reads from the host's intent whether the profile
 * should be saved, inflates the form and wires its listeners, each of which is given this
 * fragment. One LoginTextWatcher watches both fields, and separate listeners handle sign-in,
 * forgotten password and sign-up. dismissKeyboard hides the keyboard using the password field.
 */
package app.onboarding2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;

import app.forum.core.KeyboardUtils;
import base.BaseFragment;

/** The sign-in page of the join screen: username or email, and password. */
public class SignInAction extends BaseFragment {
    public static int flag;
    public ObJoinActivity activity;
    public EditText usernameField;
    public EditText passwordField;
    public View signInButton;
    public boolean saveProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes an ObJoinActivity host; any other host throws ClassCastException here.
        activity = (ObJoinActivity) getActivity();
        // An intent without this extra means the profile is not saved.
        saveProfile = activity.getIntent().getBooleanExtra("tag_save_profile", false);
        View view = inflater.inflate(R.layout.layout_ob_sign_in, container, false);
        usernameField = view.findViewById(R.id.ob_signin_username);
        passwordField = view.findViewById(R.id.ob_signin_password);
        signInButton = view.findViewById(R.id.ob_signin_btn);
        // A single watcher instance is shared by both fields, so it reacts to edits in either one.
        LoginTextWatcher watcher = new LoginTextWatcher(this);
        usernameField.addTextChangedListener(watcher);
        passwordField.addTextChangedListener(watcher);
        // The button starts disabled, before either field has any text; the shared watcher is set
        // up to react to later edits.
        signInButton.setEnabled(false);
        signInButton.setOnClickListener(new SignInClickListener(this));
        view.findViewById(R.id.ob_signin_forget_password).setOnClickListener(new ForgotPasswordClickListener(this));
        view.findViewById(R.id.ob_signin_sign_up).setOnClickListener(new SignUpClickListener(this));
        return view;
    }

    public void dismissKeyboard() {
        KeyboardUtils.hideKeyboard(activity, passwordField);
    }
}
