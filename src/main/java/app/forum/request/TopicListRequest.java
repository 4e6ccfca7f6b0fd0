/*
 * Turns one engine call for a topic list into an Observable that emits a single ForumFeedState.
 * load builds a fresh MelvodexEngine per subscription. Its reply handler parses the reply's topics
 * with TopicParser into the state. It marks them as announcements or sticky when the call's mode
 * parameter asked for those.
 */
package app.forum.request;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.parser.TopicParser;
import rx.Emitter;
import rx.Observable;

/**
 * Loads one list of a forum's topics: get_topic (forum id, first, last, mode ""/"TOP"/"ANN"),
 * get_unread_topic, get_subscribed_topic or get_latest_topic (first, last).
 */
public final class TopicListRequest {
    public final Context context;
    public final ForumStatus forumStatus;

    public TopicListRequest(Context context, ForumStatus forumStatus) {
        // The application context is held when there is one, so the request does not keep a
        // screen's context alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.forumStatus = forumStatus;
    }

    /** Emits one state, then completes; a failed call gives a state with success false. */
    public final Observable<ForumFeedState> load(String method, Object... params) {
        // The engine call happens inside create, so nothing is sent until someone subscribes, and
        // each subscription sends its own call. The params are copied into a new ArrayList for the
        // engine. BUFFER mode holds the single state until the subscriber takes it.
        return Observable.create(emitter -> new MelvodexEngine(new EngineResponseHandler() {
            @Override
            public void onResponse(EngineResponse response) {
                emitter.onNext(ForumFeedState.from(TopicListRequest.this, response, params));
                emitter.onCompleted();
            }
        }, forumStatus, context, null).call(method, new ArrayList<>(Arrays.asList(params))), Emitter.BackpressureMode.BUFFER);
    }

    /**
     * A loaded topic list. header keeps the rest of the reply (total_topic_num, can_post, ...);
     * extras is carried along unchanged when the list is copied.
     */
    public static final class ForumFeedState {
        public boolean success = true;
        public int resultReason;
        public String errorMessage;
        public List<Topic> topics = new ArrayList<>();
        public Object header;
        public Object extras;

        static ForumFeedState from(TopicListRequest request, EngineResponse response, Object[] params) {
            ForumFeedState state = new ForumFeedState();
            state.success = response.isSuccess();
            state.resultReason = response.getResultReason();
            state.errorMessage = response.getErrorMessage();
            // Only a successful reply shaped as a map is parsed; otherwise the state keeps an
            // empty topic list and a null header.
            if (state.success && response.getResponse() instanceof HashMap) {
                HashMap reply = (HashMap) response.getResponse();
                state.header = reply;
                // The fourth param is get_topic's mode. For get_topic(forumId, 0, 19, "TOP") the
                // mode is "TOP". Two-param calls such as get_unread_topic(0, 19) have no mode and
                // get "".
                Object mode = params.length > 3 ? params[3] : "";
                // A missing or non-array "topics" value gives no topics rather than failing.
                Object[] topics = reply.get("topics") instanceof Object[] ? (Object[]) reply.get("topics") : new Object[0];
                for (Object map : topics) {
                    Topic topic = TopicParser.parse(request.context, request.forumStatus, (HashMap) map);
                    // The mode only adds flags: an ANN list marks every topic as an announcement,
                    // and a topic the parser already flagged stays flagged in any mode.
                    topic.setAnn(topic.isAnn() || "ANN".equals(mode));
                    topic.setSticked(topic.isSticked() || "TOP".equals(mode));
                    state.topics.add(topic);
                }
            }
            return state;
        }
    }
}
