/*
 * Entry point for explore data: each public method wraps an Action1 in a buffered Observable, and
 * that action posts the request and emits through its callback. parseTags turns a JSON array of
 * forum objects into the list those callbacks use, and ExploreResult carries a search's success
 * flag and tags.
 */
package app.onboarding;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.reflect.q_2;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Emitter;
import rx.Observable;

public final class ExploreRepository {

    public final Context context;

    public ExploreRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The forums of the categories, by category id; the request runs on the subscribing thread. */
    public Observable<LinkedHashMap<String, ArrayList>> getForumsByCategory(ArrayList<String> categoryIds, int page) {
        return Observable.create(new ForumsByCategoryFetcher(this, categoryIds, page), Emitter.BackpressureMode.BUFFER);
    }

    /** Onboarding's forum search; the request runs on the subscribing thread. */
    public Observable<ExploreResult> searchForums(String key, int page) {
        // Passes onboarding 1, tag search -1 so no tag_search is sent, and a null type, which
        // leaves type out of the request.
        return Observable.create(new ForumSearchAction(this, 1, -1, key, page, null), Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Returns null for a null or empty array; an element whose read throws JSONException is
     * skipped, so the list can be shorter than the array or even empty.
     */
    public static ArrayList parseTags(JSONArray jSONArray) {
        if (jSONArray == null || jSONArray.length() == 0) {
            return null;
        }
        ArrayList abstractSearchResultItems = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                abstractSearchResultItems.add(q_2.o(jSONArray.getJSONObject(i)));
            } catch (JSONException ignored) {}
        }
        return abstractSearchResultItems;
    }


    public static final class ExploreResult {
        public boolean success;
        public ArrayList tags;


        public ExploreResult() {}
    }
}
