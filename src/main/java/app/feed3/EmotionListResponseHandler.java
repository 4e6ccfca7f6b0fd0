/*
 * Turns an engine response to an emotion-list request into one emission on an rx Emitter, followed
 * by completion. It reads the response as nested maps through MapReader: a map under "result"
 * yields highlight, total and an optional refresh block, while a false "result" yields
 * result_text.
 */
package app.feed3;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import app.forum.core.MapReader;

import java.util.HashMap;

import rx.Emitter;

public final class EmotionListResponseHandler extends EngineResponseHandler {
    public final Emitter emitter;

    public EmotionListResponseHandler(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResponse(EngineResponse response) {
        EmotionContext.EmotionListResult result = new EmotionContext.EmotionListResult();
        // Responses that are not a HashMap skip all parsing and go straight to the emission below.
        if (response.getResponse() instanceof HashMap) {
            MapReader mapUtil = new MapReader((HashMap) response.getResponse());
            Object resultValue = mapUtil.get("result");
            // The parsed values are read but not passed on; an empty result is always emitted.
            if (resultValue instanceof HashMap) {
                MapReader resultMapReader = new MapReader((HashMap) resultValue);
                boolean highlight = resultMapReader.getBoolean("highlight");
                int total = resultMapReader.getInteger("total");
                // The refresh entry is cast to HashMap only after has confirms the key exists, so
                // a non-map value there would throw.
                if (resultMapReader.has("refresh")) {
                    MapReader refreshMapReader = new MapReader((HashMap) resultMapReader.get("refresh"));
                    int refreshTotal = refreshMapReader.getInteger("total");
                    String emotionType = refreshMapReader.getString("emotion_type");
                }
            } else if (resultValue instanceof Boolean && !(Boolean) resultValue) {
                String resultText = mapUtil.getString("result_text");
            }
        }

        emitter.onNext(result);
        emitter.onCompleted();
    }

}
