/*
 * Handles the forums-by-category reply, emits one value mapping category id to its forum list,
 * then completes. It first reduces the fetcher's requested ids to a list of distinct single ids.
 * Then, for each forum entry, it takes the first of those ids the entry holds as a key and parses
 * that array with ExploreRepository.parseTags.
 */
package app.onboarding;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.forum.core.JsonHelper;

import rx.Emitter;

public final class ForumsByCategoryCallback extends AjaxActionHelper.AjaxCallback {
    public final Emitter emitter;
    public final ForumsByCategoryFetcher fetcher;

    public ForumsByCategoryCallback(ForumsByCategoryFetcher forumsByCategoryFetcher, Emitter emitter) {
        this.fetcher = forumsByCategoryFetcher;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object response) {
        // A null response emits null; so does a reply that is unsuccessful, has no data or has an
        // empty forums array, because forumMaps stays null in those cases.
        if (response != null) {
            LinkedHashMap<String, ArrayList> forumMaps = null;
            JSONObject jsonObject = (JSONObject) response;
            // The distinct ids gathered here decide both which keys are looked up in each entry
            // and the order in which they are tried.
            ArrayList catIds = new ArrayList();
            // An id containing "-" is split, and only the parts before and after the first dash
            // are kept. Ids already seen are dropped, so "3-5" followed by "3" yields [3, 5]. A
            // repeated plain id is kept once.
            for (String catID : (ArrayList<String>) fetcher.categoryIds) {
                if (!catIds.contains(catID) && !catID.contains("-")) {
                    catIds.add(catID);
                } else if (catID.contains("-")) {
                    //Only support 2 categories, the repeated ones will be ignored.
                    String cat1 = catID.split("-")[0];
                    if (!catIds.contains(cat1)) {
                        catIds.add(cat1);
                    }
                    String cat2 = catID.split("-")[1];
                    if (!catIds.contains(cat2)) {
                        catIds.add(cat2);
                    }
                }
            }
            EngineResponse2 engineResponse = EngineResponse2.parse(jsonObject);
            //noinspection ConstantConditions
            if (engineResponse != null && engineResponse.success && engineResponse.data != null) {
                LinkedHashMap<String, ArrayList> forumMap = new LinkedHashMap<>();
                JSONArray array = engineResponse.data.optJSONArray("forums");
                if (!JsonHelper.isEmptyArray(array)) {
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject obj = array.getJSONObject(i);
                            String lastId = null;
                            ArrayList tags = null;

                            // only the first category id present in the entry is used
                            for (String id : (ArrayList<String>) catIds) {
                                // Ids are tried in the requested order, so with ids [3, 5] an
                                // entry holding both keys "5" and "3" is filed under 3.
                                if (obj.has(id)) {
                                    lastId = id;
                                    JSONArray arrayForums = obj.getJSONArray(id);
                                    tags = ExploreRepository.parseTags(arrayForums);

                                    break;
                                }
                            }
                            if (!androidx.navigation.fragment.d_2.U(tags)) {
                                // If two entries match the same id, the later list replaces the
                                // earlier one while the key keeps its first position in the map.
                                forumMap.put(lastId, tags);
                            }
                        } catch (JSONException e) {
                            // A malformed entry is skipped and the remaining entries are still
                            // mapped.
                            e.printStackTrace();
                        }
                    }
                    forumMaps = forumMap;
                }
            }
            emitter.onNext(forumMaps);
        } else {
            emitter.onNext(null);
        }
        emitter.onCompleted();
    }
}
