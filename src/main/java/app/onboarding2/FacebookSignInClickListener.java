package app.onboarding2;

import android.view.View;

import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;

/** Signs in with Facebook; in onboarding the picked forums are kept first, so the sign-in sends them. */
public final class FacebookSignInClickListener implements View.OnClickListener {
    public final OnboardingLoginFragment fragment;

    public FacebookSignInClickListener(OnboardingLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.hostActivity instanceof ObInterestActivity) {
            ((ObInterestActivity) fragment.hostActivity).completeSelection();
        }
        fragment.oauthHelper.signInWithFacebook();
    }
}
