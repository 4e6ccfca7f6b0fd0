/*
 * Converts the ignore_user RPC response into a ForumAction.ResultWithText and emits it to the
 * waiting emitter.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import java.util.HashMap;

import app.forum.core.MapReader;
import rx.Emitter;

public final class IgnoreUserResponseHandler extends EngineResponseHandler
{
    public final Emitter emitter;

    public IgnoreUserResponseHandler(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResponse(EngineResponse response) {
        ForumAction.ResultWithText result = new ForumAction.ResultWithText();
        // If the response is not a HashMap or a read throws, the error is printed and the result
        // is still emitted as far as it was filled. For example, a failure on the first read
        // leaves success false and resultText null.
        try {
            HashMap<String, Object> responseMap = (HashMap<String, Object>) response.getResponse();
            MapReader reader = new MapReader(responseMap);

            result.success = reader.getBoolean("result");
            result.resultText = reader.getString("result_text");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is emitted exactly once and the stream is then completed, so a subscriber
        // never waits after a response arrives.
        emitter.onNext(result);
        emitter.onCompleted();
    }
}
