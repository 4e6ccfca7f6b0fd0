/*
 * Bridges an engine callback to an emitter: each response passes through unchanged as one item
 * followed by completion, whether or not it reports success.
 */
package app.pm;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import rx.Emitter;

public final class ResponseEmitterCallback extends EngineResponseHandler {

    public final Emitter<EngineResponse> emitter;

    public ResponseEmitterCallback(
            Emitter<EngineResponse> emitter
    ) {
        this.emitter = emitter;
    }

    @Override
    public void onResponse(EngineResponse response) {
        emitter.onNext(response);
        emitter.onCompleted();
    }
}
