/*
 * Maps each engine response to a buffered Observable<Topic>. Its TopicEmitAction parses the
 * response on the io scheduler into a regular topic, not flagged as an announcement.
 */
package app.follow2;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.postlib.model.Topic;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class ResponseToTopicObservable implements Func1<EngineResponse, Observable<Topic>> {
    public final ThreadApi api;

    public ResponseToTopicObservable(ThreadApi api) {
        this.api = api;
    }

    @Override
    public Observable<Topic> call(EngineResponse response) {
        return Observable.create(new TopicEmitAction(this, response), Emitter.BackpressureMode.BUFFER)
            .subscribeOn(Schedulers.io());
    }
}
