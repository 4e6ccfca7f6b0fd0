/*
 * Handles the "not now" link when the fragment sits in the interest-selection activity. For the
 * end-of-onboarding and feed sources it completes the selection and finishes onboarding. For any
 * other source it finishes the host activity.
 */
package app.onboarding2;

import android.view.View;

import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.melvodex.base.analytics.MelvodexTracker;

import app.signin.SignInHelper;

public final class SkipClickListener implements View.OnClickListener {
    public final OnboardingLoginFragment fragment;

    public SkipClickListener(OnboardingLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OnboardingLoginFragment fragment = this.fragment;
        // Outside the interest activity the click has no effect.
        if (fragment.hostActivity instanceof ObInterestActivity) {
            if ("type_for_end_ob".equals(fragment.dataFrom) || "type_for_feed".equals(fragment.dataFrom) || "type_end_ob_search".equals(fragment.dataFrom)) {
                ObInterestActivity obInterestActivity = (ObInterestActivity) fragment.hostActivity;
                obInterestActivity.completeSelection();
                SignInHelper.finishOnboarding(obInterestActivity);
                // type_for_feed skips the result-click event, which only the two end-of-onboarding
                // sources record.
                if ("type_for_end_ob".equals(fragment.dataFrom) || "type_end_ob_search".equals(fragment.dataFrom)) {
                    MelvodexTracker.getInstance().trackEventWithProperty("ob_result_click", "Type", "Skip");
                }
            } else {
                fragment.hostActivity.finish();
            }
        }
    }
}
