/*
 * Maps an engine response to a buffered Observable that ResponseEmitAction builds from this mapper
 * and the response, subscribed on the io scheduler.
 */
package app.follow2;

import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class ResponseToObservable implements Func1<EngineResponse, Observable<?>> {
    public final ThreadApi api;

    public ResponseToObservable(ThreadApi api) {
        this.api = api;
    }

    @Override
    public Observable<?> call(EngineResponse response) {
        return Observable.create(new ResponseEmitAction(this, response), Emitter.BackpressureMode.BUFFER)
        .subscribeOn(Schedulers.io())
        .subscribeOn(Schedulers.io());
    }
}
