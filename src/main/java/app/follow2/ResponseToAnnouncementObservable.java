/*
 * Turns each engine response into a cold Observable of its Topic. Nothing is parsed until a
 * subscriber arrives; the work is then done by AnnouncementEmitAction, which is given this mapper
 * and the response.
 */
package app.follow2;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.postlib.model.Topic;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Maps each engine response to a one-Topic Observable whose topic is marked as an announcement.
 */
public final class ResponseToAnnouncementObservable implements Func1<EngineResponse, Observable<Topic>> {
    public final ThreadApi api;

    public ResponseToAnnouncementObservable(ThreadApi api) {
        this.api = api;
    }

    @Override
    public Observable<Topic> call(EngineResponse response) {
        // BUFFER keeps emitted topics until the subscriber requests them. subscribeOn moves the
        // emit action onto an IO thread for every subscription, so parsing stays off the caller's
        // thread.
        return Observable.create(new AnnouncementEmitAction(this, response), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io());
    }
}
