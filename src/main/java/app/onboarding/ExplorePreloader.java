/*
 * Rx action that starts an explore forum search. It prepares a form, adds compact and type=all and
 * posts it, and PassThroughCallback hands the raw response or the error to the emitter.
 */
package app.onboarding;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.x_2;

import com.melvodex.base.network.action.AjaxActionHelper;

import java.util.HashMap;

import rx.Emitter;
import rx.functions.Action1;

public final class ExplorePreloader implements Action1 {
    public final ExploreRepository repository;

    public ExplorePreloader(ExploreRepository exploreRepository) {
        this.repository = exploreRepository;
    }

    @Override
    public void call(Object emitter) {
        Emitter emitter1 = (Emitter) emitter;
        ExploreRepository repository = this.repository;

        // This step runs before the request is posted, so it happens whether or not the request
        // succeeds.
        android.support.v4.media.c_2.h(PreferenceManager.getDefaultSharedPreferences(repository.context).edit(), "last_preload_tk_explore_timemills");

        Context context = repository.context;

        x_2 form = x_2.d(context);

        form.e(true, true);
        HashMap params = form.b();

        params.put("compact", 1);

        params.put("type", "all");

        new AjaxActionHelper(context).postForm("https://apis.melvodex.com/search_forum_v2", params, new PassThroughCallback(emitter1));
    }
}
