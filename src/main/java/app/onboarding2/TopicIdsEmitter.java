/*
 * An OAuth sign-in callback for the onboarding login fragment. On success it passes the host
 * activity to SignInHelper.handleInnerLogin with false. On failure it does nothing, leaving the
 * user on the page.
 */
package app.onboarding2;

import app.signin.SignInHelper;
import signin.OAuthHelper;

/** After an OAuth sign-in from the onboarding login page: a signed-in user goes on into the app. */
public final class TopicIdsEmitter implements OAuthHelper.SignInCallback {
    public final OnboardingLoginFragment fragment;

    public TopicIdsEmitter(OnboardingLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSignIn(boolean success) {
        if (success) {
            SignInHelper.handleInnerLogin(fragment.hostActivity, false);
        }
    }
}
