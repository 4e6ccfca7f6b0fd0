/*
 * Turns an engine response into an OnlineUsersFetcher result using the requesting action's
 * fetcher, then emits that result once on the rx Emitter and completes.
 */
package app.feed3;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import rx.Emitter;

public final class ResponseEmitHandler extends EngineResponseHandler {

    /**
     * Supplies the fetcher that buildResult reads.
     */
    public final OnlineUsersAction request_;
    public final Emitter emitter;

    public ResponseEmitHandler(OnlineUsersAction request_, Emitter emitter) {
        this.request_ = request_;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(EngineResponse response) {
        OnlineUsersFetcher.FetchResult result = OnlineUsersFetcher.buildResult(request_.fetcher, response);

        emitter.onNext(result);
        emitter.onCompleted();
    }
}
