/*
 * Callback for the category request made when loadCategories is called with isOnboarding false. It
 * parses the second-level tags, caches them under the onboarding key, and emits them once before
 * completing.
 */
package app.onboarding;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.melvodex.base.network.action.AjaxActionHelper;

import java.util.ArrayList;

import storage.ObjectCache;

import rx.Emitter;

public final class OnboardingCategoriesCallback extends AjaxActionHelper.AjaxCallback {
    public final Emitter emitter;
    public final ExploreCategoriesRepository owner;

    public OnboardingCategoriesCallback(ExploreCategoriesRepository exploreCategoriesRepository, Emitter emitter1) {
        this.owner = exploreCategoriesRepository;
        this.emitter = emitter1;
    }

    @Override
    public final void onSuccess(Object response) {
        ArrayList<InterestTagBean> tags = InterestTagBean.getSecondTags(response);
        // A failed request (null) keeps nothing, so the next load asks again.
        if (response != null) {
            // This key is stored with 86400 as the last argument, where the not-onboarding
            // callback passes -1; loadCategories reads this key without a locale check.
            ObjectCache.getInstance(this.owner.context)
                    .put("cache_onboarding_key_v3", tags, 86400);
        }
        emitter.onNext(tags);
        emitter.onCompleted();
    }
}
