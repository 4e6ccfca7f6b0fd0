/*
 * A click handler holding the onboarding login fragment. When the host activity is the interest
 * picker, it first completes the selection. It then always starts Google sign-in through the
 * fragment's OAuth helper.
 */
package app.onboarding2;

import android.view.View;

import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;

/** Signs in with Google; in onboarding the picked forums are kept first, so the sign-in sends them. */
public final class GoogleSignInClickListener implements View.OnClickListener {
    public final OnboardingLoginFragment fragment;

    public GoogleSignInClickListener(OnboardingLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.hostActivity instanceof ObInterestActivity) {
            ((ObInterestActivity) fragment.hostActivity).completeSelection();
        }
        fragment.oauthHelper.signInWithGoogle();
    }
}
