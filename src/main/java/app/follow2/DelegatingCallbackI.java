/*
 * Adapts a BanResultCallback, which ThreadApi.banUser passes in, into an engine response handler
 * that forwards the ban reply unchanged, or skips it if the callback is null.
 */
package app.follow2;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import app.thread.BanResultCallback;

public final class DelegatingCallbackI extends EngineResponseHandler {
    public final EngineResponseHandler delegate;

    public DelegatingCallbackI(BanResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResponse(EngineResponse response) {
        if (delegate != null) {
            delegate.onResponse(response);
        }
    }
}
