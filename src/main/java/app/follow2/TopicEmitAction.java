/*
 * Parses a stored engine response into a Topic on the emitter via ThreadApi.emitTopic, using the
 * api of its ResponseToTopicObservable.
 */
package app.follow2;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.postlib.model.Topic;

import rx.Emitter;
import rx.functions.Action1;

public final class TopicEmitAction implements Action1<Emitter<Topic>> {
    public final ResponseToTopicObservable source;
    public final EngineResponse response;

    public TopicEmitAction(ResponseToTopicObservable source, EngineResponse response) {
        this.source = source;
        this.response = response;
    }

    @Override
    public void call(Emitter<Topic> emitter) {
        // Passing false leaves the topic unflagged as an announcement.
        ThreadApi.emitTopic(source.api, response, emitter, false);
    }
}
