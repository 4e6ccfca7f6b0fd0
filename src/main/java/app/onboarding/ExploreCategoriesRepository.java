/*
 * Loads the category tag list for explore as an Observable that serves a cached list when allowed
 * and otherwise fetches it from the server. loadCategories first compares the current locale with
 * the static lastCacheKey and records in changed whether it differs. Each emitter then picks a
 * cache key and a callback, and the callback stores the fetched list and emits it.
 */
package app.onboarding;

import android.content.Context;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.HttpEngine;

import java.util.ArrayList;

import base.BaseActivity;
import storage.ObjectCache;
import app.forum.core.LocaleUtils;

import rx.Emitter;
import rx.Observable;

public final class ExploreCategoriesRepository {
    /**
     * Static, so the last seen locale is shared across instances and outlives any one repository.
     */
    public static String lastCacheKey = "";
    public boolean changed;
    public final Context context;

    public ExploreCategoriesRepository(BaseActivity activity) {
        this.context = activity.getApplicationContext();
    }

    public Observable<ArrayList<InterestTagBean>> loadCategories(boolean isOnboarding) {
        String locale = LocaleUtils.getLocale(context);
        // changed is set when loadCategories is called, not when the Observable is subscribed; the
        // onboarding emitter reads it later, so a newer call in between changes what an older
        // subscription sees.
        if (lastCacheKey.equals(locale)) {
            changed = false;
        } else {
            changed = true;
            lastCacheKey = LocaleUtils.getLocale(context);
        }

        if (!isOnboarding) { // not onboarding
            String url = "https://apis.melvodex.com/api/onboarding/categories?onboarding=0";
            url = HttpEngine.buildUrl(context, url, true, true, true);
            String finalUrl = url;
            return Observable.create(emitter -> {
                // In this branch a cached list is emitted even after a locale change, since
                // changed is not consulted.
                ArrayList<InterestTagBean> cacheData = (ArrayList<InterestTagBean>)
                        ObjectCache.getInstance(context).get("cache_onboarding_key_v3");
                if (cacheData != null) {
                    emitter.onNext(cacheData);
                    emitter.onCompleted();
                } else {
                    // getObjectSync runs the request on the subscribing thread; the callback
                    // caches the list, emits it and completes.
                    new OkTkAjaxAction(context).getObjectSync(finalUrl, new OnboardingCategoriesCallback(this, emitter));
                }
            }, Emitter.BackpressureMode.BUFFER);
        } else {
            String url = "https://apis.melvodex.com/api/onboarding/categories?onboarding=1";
            url = HttpEngine.buildUrl(context, url, true, true, true);
            String finalUrl = url;
            return Observable.create(emitter -> {
                final ArrayList<InterestTagBean> notOnboardingCacheData = (ArrayList<InterestTagBean>)
                        ObjectCache.getInstance(context).get("cache_not_onboarding_key_v3");
                // A locale change bypasses the cache so the list is fetched again for the new
                // locale.
                if (notOnboardingCacheData != null && !changed) {
                    emitter.onNext(notOnboardingCacheData);
                    emitter.onCompleted();
                } else {
                    new OkTkAjaxAction(context).getObjectSync(finalUrl, new NotOnboardingCategoriesCallback(this, emitter));
                }
            }, Emitter.BackpressureMode.BUFFER);
        }
    }
}
