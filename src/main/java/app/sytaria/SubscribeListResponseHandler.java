/*
 * Parses a server response listing subscribed topics and subforums for one forum. Each topic is
 * turned into a SubscribeTopic tagged with that forum id and a mute flag taken from its push
 * setting, and the resulting list is saved through the activity held by the SubscribeSyncCallback.
 * The listener must be a SubscribeSyncCallback, because it is cast back to one before saving.
 */
package app.sytaria;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.cache.dao.entity.SubscribeTopic;
import com.melvodex.base.network.action.UrlCallHelper;
import com.melvodex.base.network.engine.EngineResponse2;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.forum.core.JsonHelper;
import menu.SubscribeSyncCallback;

/**
 * Parses subscribed topics and subforums from a server response and saves the topics to the forum.
 */
public final class SubscribeListResponseHandler implements UrlCallHelper.ResponseListener {

    public final String forumId;
    public final SubscribeTopicSaver.Callback listener;

    public SubscribeListResponseHandler(String forumId, SubscribeSyncCallback listener) {
        this.forumId = forumId;
        this.listener = listener;
    }

    @Override
    public void onResponse(EngineResponse2 response) {
        // A null or unsuccessful response leaves everything unchanged.
        if (response != null && response.success) {
            JsonHelper data = new JsonHelper(response.data);
            JSONObject topicObj = data.optJSONObject("topic");
            JSONObject forumObj = data.optJSONObject("forum");
            ArrayList<SubscribeTopic> topicList = new ArrayList<>();
            ArrayList<Sytaria> forumList = new ArrayList<>();
            try {
                if (topicObj != null) {
                    Iterator<?> keys = topicObj.keys();
                    JSONObject obj;
                    while (keys.hasNext()) {
                        // Each key's value is read as an object. The key itself is not used, and
                        // the topic id comes from the tid field inside. An exception ends the loop
                        // but keeps the topics added before it.
                        obj = topicObj.optJSONObject(keys.next().toString());
                        JsonHelper topic1 = new JsonHelper(obj);
                        SubscribeTopic topic = new SubscribeTopic();
                        topic.setMelvodexForumId(forumId);
                        topic.setTopicId(topic1.optString("tid"));
                        // optBoolean gives false when push is absent, so {"tid":"9","push":true}
                        // yields mute false and a missing push yields mute true.
                        topic.setMuteStatus(!topic1.optBoolean("push"));
                        topicList.add(topic);
                    }
                }
            } catch (Exception ignore) { }
            try {
                if (forumObj != null) {
                    Iterator<?> keys = forumObj.keys();
                    JSONObject obj;
                    while (keys.hasNext()) {
                        obj = forumObj.optJSONObject(keys.next().toString());
                        Sytaria sub = new Sytaria();
                        // Subforum entries are parsed the same way, with the id from sfid, in a
                        // separate try, so a failure here does not affect the topic list.
                        sub.setSytariaId(obj.optString("sfid"));
                        sub.setMuteStatus(!obj.optBoolean("push"));
                        forumList.add(sub);
                    }
                }
            } catch (Exception ignore) { }
            SubscribeSyncCallback callback = (SubscribeSyncCallback) listener;
            // The parsed sytaria list is never used. An empty topic list skips the save, so
            // existing entries stay in place.
            if (topicList.size() > 0) {
                callback.activity.forumStatus.melvodexForum.saveSubscribeTopicsFromServer(topicList);
            }
        }
    }
}
