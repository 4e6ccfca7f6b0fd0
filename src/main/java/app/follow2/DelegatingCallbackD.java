/*
 * Adapts a ThreadActionHelper.ActionCallback into an engine response handler that forwards each
 * response to it unchanged, or drops the response if the callback was null.
 */
package app.follow2;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import app.thread.ThreadActionHelper;

public final class DelegatingCallbackD extends EngineResponseHandler {
    public final EngineResponseHandler delegate;

    public DelegatingCallbackD(ThreadActionHelper.ActionCallback delegate) {
        // This assignment compiles only because ActionCallback is a subtype of
        // EngineResponseHandler.
        this.delegate = delegate;
    }

    @Override
    public void onResponse(EngineResponse response) {
        if (delegate != null) {
            delegate.onResponse(response);
        }
    }
}
