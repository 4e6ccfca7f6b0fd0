/*
 * Bridges the engine's response handler to a TopicCallback. It passes each response to
 * ThreadApi.handleResponse with the "get_thread" key, so topics from this path are never flagged
 * as announcements.
 */
package app.follow2;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

public final class ThreadCallbackAdapter extends EngineResponseHandler {
    public final ThreadApi api;
    public final ThreadApi.TopicCallback callback;

    public ThreadCallbackAdapter(ThreadApi api, ThreadApi.TopicCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onResponse(EngineResponse response) {
        ThreadApi.handleResponse(api, response, "get_thread", callback);
    }
}
