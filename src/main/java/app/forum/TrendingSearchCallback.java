/*
 * Turns the trending-search response into a TopicsResult and emits it once, followed by
 * completion. It takes the search key and context from the TrendingSearchAction that sent the
 * request. The result always carries the key, so subscribers can match it to its query.
 */
package app.forum;

import app.follow.FollowFeedParser;

import app.forum.core.JsonHelper;
import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Emitter;
import model.TopicsResult;

/**
 * Callback for the trending topics search request.
 * 
 * <p>Parses the JSON response into a {@link TopicsResult} and emits it
 * through the Rx emitter. On error an empty result is emitted.
 * 
 * @see TrendingSearchAction
 */
public final class TrendingSearchCallback extends AjaxActionHelper.AjaxCallback {

    public final TrendingSearchAction action;
    public final Emitter emitter;

    public TrendingSearchCallback(TrendingSearchAction action, Emitter emitter) {
        this.action = action;
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(Object response) {
        TrendingSearchAction searchAction = action;
        ForumRequestContext ctx = searchAction.context;
        TopicsResult result = new TopicsResult();
        EngineResponse2 info = EngineResponse2.parse(response);
        // A missing response or missing data leaves the result holding only the key.
        if (info != null && info.data != null) {
            JsonHelper json = new JsonHelper(info.data);
            // Both "timestamp" and "topics" must be present. Otherwise timestamp and topics stay
            // unset.
            if (json.has("timestamp") && json.has("topics")) {
                long timestamp = json.optLong("timestamp", 0L);
                ArrayList<Topic> topics = new ArrayList<>();
                JSONArray tpl = json.optJSONArray("topics");
                // An empty topics array also leaves timestamp and topics unset. A non-empty array
                // sets both, even when every entry fails to parse and the list stays empty.
                if (tpl != null && tpl.length() != 0) {
                    for (int i = 0; i < tpl.length(); i++) {
                        JSONObject topicObj = tpl.optJSONObject(i);
                        Topic topic = FollowFeedParser.parse(ctx.context, topicObj);
                        // Entries FollowFeedParser cannot turn into a Topic are dropped, so the
                        // list can be shorter than the array.
                        if (topic == null) {
                            continue;
                        }
                        topics.add(topic);
                    }
                    result.timestamp = timestamp;
                    result.topics = topics;
                }
            }
        }
        result.key = searchAction.key;
        emitter.onNext(result);
        emitter.onCompleted();
    }

    @Override
    public final void onError(Exception exc) {
        // Errors still emit a result and complete, so subscribers get a key-only result instead of
        // an error signal.
        TopicsResult result = new TopicsResult();
        result.key = action.key;
        emitter.onNext(result);
        emitter.onCompleted();
    }
}
