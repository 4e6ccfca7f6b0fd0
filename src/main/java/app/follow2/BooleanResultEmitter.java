/*
 * Turns an engine response into one Boolean: it reads the "result" key of the response map, emits
 * that value, then completes the emitter.
 */
package app.follow2;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import java.util.HashMap;

import rx.Emitter;

import app.forum.core.MapReader;

public final class BooleanResultEmitter extends EngineResponseHandler {
    public final Emitter emitter;

    public BooleanResultEmitter(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResponse(EngineResponse response) {
        // The payload is cast without checking isSuccess, so it must already be a HashMap here or
        // the cast throws.
        HashMap map = (HashMap) response.getResponse();
        MapReader reader = new MapReader(map);
        Boolean result = reader.getBoolean("result");
        emitter.onNext(result);
        emitter.onCompleted();
    }
}
