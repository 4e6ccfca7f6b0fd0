/*
 * Asks the topic info service about a forum's topics in one GET and hands the data object of the
 * reply to the callback. applyTopic then copies each topic's entry into its Topic. The callback
 * runs on the success path with that data object, or with null when the result is not a JSON
 * object or has no data.
 */
package topics;

import android.content.Context;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.HttpEngine;
import com.melvodex.postlib.model.Topic;

import org.json.JSONObject;

import java.util.ArrayList;

import app.forum.core.StringUtils;

/**
 * Loads more about a forum's topics from the app's topic service: the last reply's author and
 * text, keyed by topic id.
 */
public final class TopicLoader {
    /** Gets the details keyed by topic id, or null where the request failed. */
    public interface TopicLoadCallback {
        void onResponse(JSONObject o);
    }

    public final Context context;
    public final TopicLoadCallback callback;

    public TopicLoader(Context context, TopicLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void load(String forumId, ArrayList topicIds) {
        // HttpEngine.buildUrl returns the base URL with its query already started, so fid and the
        // joined topic ids are appended with &.
        String url = HttpEngine.buildUrl(context, "https://api.forum-service.example/api/topic/info", true, true, true)
                + "&fid=" + forumId + "&tids=" + StringUtils.join(topicIds);
        new OkTkAjaxAction(context).getObject(url, new AjaxActionHelper.AjaxCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onResponse(result instanceof JSONObject ? ((JSONObject) result).optJSONObject("data") : null);
            }
        });
    }

    /** Copies the details kept under the topic's id into the topic; a topic without any is left as it is. */
    public static void applyTopic(JSONObject o, Topic topic) {
        // o is the data object from the callback; each topic's entry sits under the topic's id as
        // its key.
        JSONObject info = o.optJSONObject(topic.getId());
        if (info == null) {
            return;
        }
        // Each field is set only when it is present, so a reply with just last_reply_author keeps
        // the topic's old short content.
        if (info.has("last_reply_author")) {
            topic.setLastReplyAuthorName(info.optString("last_reply_author"));
        }
        if (info.has("last_reply_content")) {
            topic.setLastReplyShortContent(info.optString("last_reply_content"));
        }
    }
}
