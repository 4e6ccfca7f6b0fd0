/*
 * Forwards each engine response unchanged to the handler given at construction; when that handler
 * is null, the response is dropped without error.
 */
package app.follow2;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

public final class DelegatingCallbackC extends EngineResponseHandler {
    public final EngineResponseHandler delegate;

    public DelegatingCallbackC(EngineResponseHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResponse(EngineResponse response) {
        if (delegate != null) {
            delegate.onResponse(response);
        }
    }
}
