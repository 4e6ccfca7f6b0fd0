/*
 * Loads threads and bans users through the forum engine for one forum. getThread sends a
 * "get_thread" plugin call whose reply reaches handleResponse through ThreadCallbackAdapter, which
 * turns it into a Topic or an error on a TopicCallback. emitTopic does the same parsing for the Rx
 * emitters used by the emit actions. banUser sends "m_ban_user" with byte-encoded text. The
 * loaders share FIRST_PAGE and PER_PAGE.
 */
package app.follow2;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.base.util.TkRxException;
import com.melvodex.postlib.model.Topic;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Emitter;

import base.ForumActivity;
import app.forum.core.MapReader;
import app.forum.core.StringUtils;
import app.parser.TopicParser;
import app.thread.BanResultCallback;

public final class ThreadApi {
    static final int FIRST_PAGE = 0;
    /**
     * ThreadPageLoader also divides by this value, so it must stay above zero.
     */
    static final int PER_PAGE = 10;
    public final ForumStatus forumStatus;
    public final Context context;

    public ThreadApi(ForumActivity forumActivity, ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
        this.context = forumActivity.getApplicationContext();
    }

    public void getThread(String topicId, final TopicCallback callback) {
        Context context = this.context;
        ForumStatus forumStatus = this.forumStatus;
        MelvodexEngine engine = new MelvodexEngine(new ThreadCallbackAdapter(this, callback), forumStatus, context, null);
        // A LinkedHashMap keeps the parameters in insertion order for the plugin call.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("topicId", topicId);
        params.put("page", FIRST_PAGE);
        params.put("perPage", PER_PAGE);
        if (forumStatus.isSupportBBCode()) {
            params.put("returnHtml", true);
        }
        engine.callPlugin("get_thread", params, MelvodexEngine.PluginType.JSON);
    }

    /**
     * The key selects the flavour: "get_announcement" marks the parsed topic as an announcement,
     * while ThreadCallbackAdapter passes "get_thread".
     */
    public static void handleResponse(ThreadApi api, EngineResponse response, String key, TopicCallback callback) {
        // With no callback, the response is discarded without being read.
        if (callback == null) {
            return;
        }
        // Failures and empty payloads both end in onError2, which carries no reason to the caller.
        if (!response.isSuccess() || response.getResponse() == null) {
            response.getResultReason();
            response.getErrorMessage();
            callback.onError2();
            return;
        }
        HashMap map = (HashMap) response.getResponse();
        MapReader reader = new MapReader(map);
        // The server's own result flag decides success even after the transport call succeeded.
        if (reader.getBoolean("result")) {
            Topic thread = TopicParser.parse(api.context, api.forumStatus, map);
            if (key.equals("get_announcement")) {
                thread.setAnn(true);
            }
            callback.onTopic(thread);
            return;
        }
        if (StringUtils.isNotEmpty(reader.getString("result_text"))) {
            reader.getString("result_text");
        }
        response.getResultReason();
        callback.onError2();
    }

    public void banUser(String userId, String reason, int banLength, final BanResultCallback callback) {
        final MelvodexEngine engine = new MelvodexEngine(new DelegatingCallbackI(callback), forumStatus, context, null);
        // Parameters are the user id bytes, the ban length, then the reason bytes; an empty byte
        // array is sent when there is no reason, so the call always has three parameters.
        final ArrayList<Object> params = new ArrayList<>();
        try {
            // UTF-8 is tried first; the platform default charset is used only if that throws.
            params.add(userId.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            params.add(userId.getBytes());
        }
        params.add(banLength);
        if (reason != null && reason.length() > 0) {
            try {
                params.add(reason.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e2) {
                params.add(reason.getBytes());
            }
        } else {
            params.add(new byte[0]);
        }
        engine.call("m_ban_user", params);
    }

    public static void emitTopic(ThreadApi api, EngineResponse response, Emitter<Topic> emitter, boolean isAnnouncement) {
        // Errors are wrapped in a TkRxException that carries the whole response.
        if (!response.isSuccess() || response.getResponse() == null) {
            emitter.onError(new TkRxException(response));
        } else {
            HashMap resp = (HashMap) response.getResponse();
            MapReader reader = new MapReader(resp);
            if (reader.getBoolean("result")) {
                Topic topic = TopicParser.parse(api.context, api.forumStatus, resp);
                if (isAnnouncement) {
                    topic.setAnn(true);
                }
                emitter.onNext(topic);
            } else {
                emitter.onError(new TkRxException(response));
            }
        }
        // Every path, including the error paths, ends with this onCompleted call.
        emitter.onCompleted();
    }

    /**
     * Callback for getThread: onTopic receives the parsed topic, and onError2 signals any failure.
     */
    public interface TopicCallback {

        void onTopic(Topic topic);

        void onError2();
    }
}
