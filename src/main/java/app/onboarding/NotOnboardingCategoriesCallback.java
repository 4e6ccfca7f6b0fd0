/*
 * Callback for the category request made when loadCategories is called with isOnboarding true. It
 * parses the second-level tags, caches them under the not-onboarding key with -1 as the last
 * argument, and emits them once before completing.
 */
package app.onboarding;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.melvodex.base.network.action.AjaxActionHelper;

import java.util.ArrayList;

import storage.ObjectCache;

import rx.Emitter;

public final class NotOnboardingCategoriesCallback extends AjaxActionHelper.AjaxCallback {
    public final Emitter emitter;
    public final ExploreCategoriesRepository owner;

    public NotOnboardingCategoriesCallback(ExploreCategoriesRepository exploreCategoriesRepository, Emitter emitter1) {
        this.owner = exploreCategoriesRepository;
        this.emitter = emitter1;
    }

    @Override
    public final void onSuccess(Object response) {
        ArrayList<InterestTagBean> tags = InterestTagBean.getSecondTags(response);
        // A failed request (null) keeps nothing, so the next load asks again.
        if (response != null) {
            ObjectCache.getInstance(this.owner.context)
                    .put("cache_not_onboarding_key_v3", tags, -1);
        }
        // Emission happens whether or not the response was cached.
        emitter.onNext(tags);
        emitter.onCompleted();
    }
}
