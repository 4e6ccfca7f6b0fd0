/*
 * Emits the engine response as received and completes at once, so exactly one value reaches
 * subscribers whether or not the request succeeded.
 */
package app.follow2;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import rx.Emitter;

public final class ThreadResponseEmitter extends EngineResponseHandler {
    public final Emitter emitter;

    public ThreadResponseEmitter(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResponse(EngineResponse response) {
        emitter.onNext(response);
        emitter.onCompleted();
    }
}
