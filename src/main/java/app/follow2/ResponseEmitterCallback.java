/*
 * Pushes the raw engine response to the emitter and completes without checking success, so
 * subscribers must inspect isSuccess and the payload themselves.
 */
package app.follow2;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import rx.Emitter;

public final class ResponseEmitterCallback extends EngineResponseHandler {
    public final Emitter emitter;

    public ResponseEmitterCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResponse(EngineResponse response) {
        emitter.onNext(response);
        emitter.onCompleted();
    }
}
