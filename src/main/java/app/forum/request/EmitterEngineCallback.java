package app.forum.request;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.util.TkRxException;

import rx.Emitter;

/** Emits a forum call's reply, or a TkRxException when the call failed. */
public final class EmitterEngineCallback extends EngineResponseHandler {
    public final Emitter emitter;

    public EmitterEngineCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResponse(EngineResponse response) {
        if (response.isSuccess()) {
            emitter.onNext(response.getResponse());
            emitter.onCompleted();
        } else {
            emitter.onError(new TkRxException(response.getErrorMessage()));
        }
    }
}
