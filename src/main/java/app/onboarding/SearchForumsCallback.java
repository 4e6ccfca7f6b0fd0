/*
 * Turns a forum search reply into an ExploreRepository.ExploreResult and emits it once before
 * completing.
 */
package app.onboarding;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;

import java.util.ArrayList;

import org.json.JSONArray;

import app.forum.core.JsonHelper;

import rx.Emitter;

public final class SearchForumsCallback extends AjaxActionHelper.AjaxCallback {
    public final ForumSearchAction search;
    public final Emitter emitter;

    public SearchForumsCallback(ForumSearchAction forumSearchAction, Emitter emitter) {
        this.search = forumSearchAction;
        this.emitter = emitter;
    }

    @Override
    public void onError(Exception exception) {
        onSuccess(null);
        emitter.onError(exception);
    }

    @Override
    public void onSuccess(Object response) {
        // The result stays null when the reply cannot be parsed or has no data. Otherwise it is
        // built even for an unsuccessful reply, with success copied as is and tags null when the
        // forums array is missing or empty.
        ExploreRepository.ExploreResult exploreResult = null;
        EngineResponse2 engineResponse = EngineResponse2.parse(response);
        if (engineResponse != null && engineResponse.data != null) {
            JsonHelper helper = new JsonHelper(engineResponse.data);
            JSONArray result = helper.optJSONArray("melvodex_forums");

            ArrayList list = ExploreRepository.parseTags(result);
            exploreResult = new ExploreRepository.ExploreResult();
            exploreResult.success = engineResponse.success;
            exploreResult.tags = list;
        }
        emitter.onNext(exploreResult);
        emitter.onCompleted();
    }
}
