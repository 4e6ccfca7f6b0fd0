/*
 * Passes each engine response unchanged to an Rx emitter as a next value. It never calls
 * onCompleted or onError, so completion is left to the emitter's other users.
 */
package app.feed3;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import rx.Emitter;

public final class EmitterResponseCallback extends EngineResponseHandler {
    public final Emitter emitter;

    public EmitterResponseCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResponse(EngineResponse engineResponse) {
        emitter.onNext(engineResponse);
    }
}
