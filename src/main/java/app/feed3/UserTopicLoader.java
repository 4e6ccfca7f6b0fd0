/*
 * Acts as the MelvodexEngine callback and handles two methods, "get_user_topic" and
 * "get_user_reply_post". For either one it wraps the parsed topics and the success flag in a
 * TopicSearchResult and passes it to callback. Responses for any other method are ignored.
 */
package app.feed3;

import app.parser.TopicParser;

import android.app.Activity;
import android.content.Context;

import model.TopicSearchResult;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads a user's topics or reply posts through MelvodexEngine. Both methods build the same
 * TopicSearchResult.
 */
public final class UserTopicLoader implements EngineCallback {

    public interface ResultListener {
        void onResult(TopicSearchResult result);
    }

    /**
     * Must be set before a handled response arrives, because onResponse calls it without a null
     * check.
     */
    public ResultListener callback;
    public final MelvodexEngine engine;
    public final Context context;
    public final ForumStatus forumStatus;

    public UserTopicLoader(Activity activity, ForumStatus forumStatus) {
        Context ctx = activity.getApplicationContext();
        // Fall back to the activity itself if application context is unavailable
        this.context = ctx != null ? ctx : activity;
        this.forumStatus = forumStatus;
        // Unlike ForumEngineLoader, the fourth engine argument is null here.
        this.engine = new MelvodexEngine(this, forumStatus, this.context, null);
    }

    // ------------------------------------------------------------------
    // EngineCallback callbacks
    // ------------------------------------------------------------------
    @Override public boolean isFinished() { return false; }
    /**
     * Finishing is ignored; this loader keeps no finished state.
     */
    @Override public void onFinish(boolean b) {}

    @Override
    public void onResponse(EngineResponse result) {
        // A null result or a null method name throws here.
        String method = result.getMethod();
        if (method.equals("get_user_topic")) {
            ArrayList<Topic> topicList = new ArrayList<>();
            TopicSearchResult re = new TopicSearchResult();
            // The success flag is copied as is; a response that is not an array still yields an
            // empty topic list.
            re.success = result.isSuccess();
            if (result.getResponse(true) instanceof Object[]) {
                Object[] objsList = (Object[]) result.getResponse(true);
                for (int i = 0; i < objsList.length; i++) {
                    // Each element is cast to a HashMap and parsed with this loader's context and
                    // forum status.
                    HashMap<String, Object> topicMap = (HashMap<String, Object>) objsList[i];
                    topicList.add(TopicParser.parse(context, forumStatus, topicMap));
                }
            }
            re.topics = topicList;
            callback.onResult(re);
        } else if (method.equals("get_user_reply_post")) {
            ArrayList<Topic> topicList = new ArrayList<>();
            TopicSearchResult re = new TopicSearchResult();
            re.success = result.isSuccess();
            if (result.getResponse(true) instanceof Object[]) {
                Object[] objsList = (Object[]) result.getResponse(true);
                for (int i = 0; i < objsList.length; i++) {
                    HashMap<String, Object> topicMap = (HashMap<String, Object>) objsList[i];
                    topicList.add(TopicParser.parse(context, forumStatus, topicMap));
                }
            }
            re.topics = topicList;
            callback.onResult(re);
        }
    }
}
