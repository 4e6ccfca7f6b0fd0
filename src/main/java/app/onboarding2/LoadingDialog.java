/*
 * Connects the OAuth helper's loading callback to a spinner: true shows it, false dismisses it if
 * one exists.
 */
package app.onboarding2;

import signin.OAuthHelper;

/** Shows a spinner over the onboarding login page while an OAuth sign-in connects. */
public final class LoadingDialog implements OAuthHelper.LoadingCallback {
    public final OnboardingLoginFragment fragment;
    public core.LoadingDialog dialog;

    public LoadingDialog(OnboardingLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoading(boolean loading) {
        if (loading) {
            // The dialog is created on first use and reused, so repeated true calls show the same
            // dialog instead of stacking new ones.
            if (dialog == null) dialog = new core.LoadingDialog(fragment.hostActivity);
            dialog.show();
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
