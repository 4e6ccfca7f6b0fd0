/*
 * Turns one engine response into an OnlineUsersFetcher.FetchResult through the subscriber's
 * fetcher, emits it, then completes the emitter. Each subscription therefore yields one value;
 * building the result also runs the fetcher's fragment update.
 */
package app.feed3;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import rx.Emitter;

public final class OnlineUsersEmitterCallback extends EngineResponseHandler {
    public final Emitter emitter;
    public final OnlineUsersSubscriber owner;

    public OnlineUsersEmitterCallback(OnlineUsersSubscriber owner, Emitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public final void onResponse(EngineResponse response) {
        OnlineUsersFetcher.FetchResult result = OnlineUsersFetcher.buildResult(owner.fetcher, response);
        emitter.onNext(result);
        this.emitter.onCompleted();
    }
}
