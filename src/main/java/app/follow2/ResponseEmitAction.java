/*
 * Subscription action for one stored engine response. When subscribed, it passes the api of its
 * ResponseToObservable, the response and the emitter to ThreadApi.emitTopic, which writes the
 * Topic out.
 */
package app.follow2;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.postlib.model.Topic;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Emits the Topic parsed from a stored response.
 */
public final class ResponseEmitAction implements Action1<Emitter<Topic>> {
    public final ResponseToObservable source;
    public final EngineResponse response;

    public ResponseEmitAction(ResponseToObservable source, EngineResponse response) {
        this.source = source;
        this.response = response;
    }

    @Override
    public void call(Emitter<Topic> emitter) {
        // The last argument is always false here. Each subscription runs this call again on the
        // same stored response.
        ThreadApi.emitTopic(source.api, response, emitter, false);
    }
}
