/*
 * Records topic subscriptions locally and reports them to a remote log. It keeps a cache file
 * mapping "forumId|userId" to topic ids already reported, so each id is logged once per forum and
 * user. subscribeTopic keeps the current mute state, logs the topic, and saves it to the DB.
 * syncSubscribeLog filters out cached ids, requests the log URL, and adds the sent ids to the
 * cache when the response arrives. pendingTopicIds is shared between syncSubscribeLog and its
 * response callback.
 */
package app.sytaria;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.SubscribeTopic;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.UrlCallHelper;
import com.melvodex.base.network.engine.EngineResponse2;
import com.melvodex.base.network.engine.HttpEngine;

import storage.AccountStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.forum.core.StringUtils;
import text.StringConcat;

/**
 * Saves and syncs subscribed topic to local cache and remote log.
 */
public final class SubscribeTopicSaver {

    /** Receiver of subscription data loaded from the server. */
    public interface Callback {
    }

    public final Context context;
    public final ForumStatus forumStatus;
    public ArrayList<String> pendingTopicIds = new ArrayList<>();

    public SubscribeTopicSaver(Context context, ForumStatus forumStatus) {
        Context applicationContext = context.getApplicationContext();
        // The application context is kept when there is one, so the saver does not hold the
        // caller's context.
        this.context = applicationContext != null ? applicationContext : context;
        this.forumStatus = forumStatus;
    }

    /**
     * Persist a single subscribed topic to DB and sync sub_topic log to server.
     */
    public void subscribeTopic(int forumId, String userId, String topicId) {
        // Forum id 0 is treated as no forum, and nothing is logged or saved.
        if (forumId == 0) {
            return;
        }
        ArrayList<String> topicIds = androidx.activity.result.d_2.e(topicId);
        SubscribeTopic topic = TkForumDaoCore.getSubscribeTopicService().fetchTopic(forumId + "", topicId);
        boolean pushEnabled = true;
        SubscribeTopic newTopic = new SubscribeTopic();
        newTopic.setTopicId(topicId);
        // An existing row's mute flag is carried over, and push is its inverse. An unknown topic
        // is logged with push 1.
        if (topic != null) {
            newTopic.setMuteStatus(topic.getMuteStatus());
            pushEnabled = !topic.getMuteStatus();
        }
        syncSubscribeLog(forumId, userId, topicIds, pushEnabled ? 1 : 0, "manual");
        newTopic.setMelvodexForumId(forumId + "");
        // The DB save happens right after the request is started, without waiting for or checking
        // the log response.
        forumStatus.melvodexForum.subscribeTopicToDB(newTopic);
    }

    /**
     * Sends the sub_topic log for topic ids not yet in the local cache, then caches them.
     */
    public void syncSubscribeLog(int forumId, String userId, ArrayList<String> topicIds, Integer push, String channel) {
        if (forumId == 0) {
            return;
        }
        // The list is cleared here and then either filled or replaced by the caller's list below.
        pendingTopicIds.clear();
        String cacheDir = AccountStore.getCacheDirPath(context);
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        final String cachePath = StringConcat.concat(cacheDir, "subscribeTopic.cache");
        final Object cached = AccountStore.readObject(cachePath);
        if (cached != null) {
            @SuppressWarnings("unchecked")
            HashMap<String, ArrayList<String>> subscribeTopicMap = (HashMap<String, ArrayList<String>>) cached;
            // Example: the cache holds "12|u7" mapped to [a, b], and topicIds is [b, c], so only c
            // is pending. A missing or empty cached list makes every given id pending.
            String key = forumId + "|" + userId;
            if (subscribeTopicMap.containsKey(key)) {
                ArrayList<String> cachedTopicIds = subscribeTopicMap.get(key);
                if (cachedTopicIds.size() > 0) {
                    for (int i = 0; i < topicIds.size(); i++) {
                        if (!cachedTopicIds.contains(topicIds.get(i))) {
                            pendingTopicIds.add(topicIds.get(i));
                        }
                    }
                } else {
                    pendingTopicIds = topicIds;
                }
            } else {
                pendingTopicIds = topicIds;
            }
        } else {
            pendingTopicIds = topicIds;
        }
        String tids = StringUtils.join(pendingTopicIds);
        // When StringUtils.isEmpty reports the joined ids as empty, everything was already logged,
        // so no request is sent and the cache is untouched.
        if (StringUtils.isEmpty(tids)) {
            return;
        }
        // Zero or one id uses tid with channel and the optional push. Several ids use tids, and
        // channel and push are not sent.
        boolean isSingleTopic = pendingTopicIds.size() <= 1;
        String urlStr = "https://search-log.example/api/user/log/sub_topic?fid=" + forumId + "&uid=" + userId;
        if (isSingleTopic) {
            urlStr += "&tid=" + tids + "&channel=" + channel;
            if (push != null) {
                urlStr += "&push=" + push;
            }
        } else {
            urlStr += "&tids=" + tids;
        }
        String url = HttpEngine.buildUrl(context, urlStr, true, true, true);
        UrlCallHelper.requestUrl(context, url, new UrlCallHelper.ResponseListener() {
            @Override
            public void onResponse(EngineResponse2 response) {
                // The response is not inspected, so the cache is updated whenever the call
                // returns. pendingTopicIds is read at that moment, not when the request was made.
                try {
                    HashMap<String, ArrayList<String>> subscribeTopicMap = null;
                    if (cached != null) {
                        @SuppressWarnings("unchecked")
                        HashMap<String, ArrayList<String>> map = (HashMap<String, ArrayList<String>>) cached;
                        subscribeTopicMap = map;
                    }
                    // When the map exists but has no list for this key, the new ids are stored under
                    // it before the map is written back.
                    if (subscribeTopicMap != null) {
                        String key = forumId + "|" + userId;
                        if (subscribeTopicMap.get(key) != null) {
                            // New ids are appended to the same map that was read from disk, and
                            // that whole map is written back.
                            subscribeTopicMap.get(key).addAll(pendingTopicIds);
                        } else {
                            subscribeTopicMap.put(key, pendingTopicIds);
                        }
                    } else {
                        subscribeTopicMap = new HashMap<>();
                        subscribeTopicMap.put(forumId + "|" + userId, pendingTopicIds);
                    }
                    AccountStore.writeObject(subscribeTopicMap, cachePath);
                } catch (Exception e) {
                }
            }
        });
    }
}
