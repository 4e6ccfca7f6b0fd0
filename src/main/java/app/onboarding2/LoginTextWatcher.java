/*
 * Keeps the sign-in button enabled only while both the username and password fields hold at least
 * one character, rechecking on every text change.
 */
package app.onboarding2;

import android.text.Editable;
import android.text.TextWatcher;

public final class LoginTextWatcher implements TextWatcher {
    public final SignInAction fragment;

    public LoginTextWatcher(SignInAction fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        SignInAction fragment = this.fragment;
        // Both fields are read instead of the changed text, so one watcher can serve either field;
        // for example, username "a" with an empty password leaves the button disabled.
        if (fragment.usernameField.length() > 0 && fragment.passwordField.length() > 0) {
            fragment.signInButton.setEnabled(true);
        } else {
            fragment.signInButton.setEnabled(false);
        }
    }
}
