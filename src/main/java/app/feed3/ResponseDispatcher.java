/*
 * Parses raw response data into an EngineResponse2 and passes it to a listener, passing null when
 * parsing yields nothing.
 */
package app.feed3;

import android.content.Context;

import com.melvodex.base.network.engine.EngineResponse2;

public final class ResponseDispatcher {

    /**
     * Must be set before dispatch, which calls it without a null check.
     */
    public ResponseListener listener;

    public ResponseDispatcher(Context appContext) {
    }

    public interface ResponseListener {
        void onResult(EngineResponse2 response);
    }

    public static void dispatch(ResponseDispatcher dispatcher, Object responseData) {
        EngineResponse2 response = EngineResponse2.parse(responseData);
        if (response == null) {
            dispatcher.listener.onResult(null);
        } else {
            dispatcher.listener.onResult(response);
        }
    }
}
