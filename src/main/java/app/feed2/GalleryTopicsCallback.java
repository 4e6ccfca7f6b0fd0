/*
 * Completes the emitter handed over by TopicsEmitAction. On a TopicLoader response each of the
 * owner's topics is updated from the JSON. A ForumFeedState with the target's header and extras
 * and a copy of the topics is then emitted and the stream completed.
 */
package app.feed2;

import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import org.json.JSONObject;

import rx.Emitter;

import app.forum.request.TopicListRequest;
import topics.TopicLoader;

public final class GalleryTopicsCallback implements TopicLoader.TopicLoadCallback {
    public final TopicsEmitAction owner;
    public final Emitter emitter;

    public GalleryTopicsCallback(TopicsEmitAction owner, Emitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(JSONObject o) {
        // A null response skips the update but still emits and completes.
        if (o != null) {
            for (int i = 0; i < owner.topics.size(); i++) {
                Topic topic = (Topic) owner.topics.get(i);
                TopicLoader.applyTopic(o, topic);
            }
        }
        TopicListRequest.ForumFeedState state = new TopicListRequest.ForumFeedState();
        state.header = owner.target.header;
        state.extras = owner.target.extras;
        state.topics = new ArrayList(owner.topics);
        emitter.onNext(state);
        emitter.onCompleted();
    }
}
