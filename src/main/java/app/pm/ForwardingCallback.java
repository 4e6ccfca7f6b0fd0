/*
 * Wraps another response handler and passes each engine response straight to it, doing nothing
 * when the wrapped handler is null.
 */
package app.pm;

import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

/**
 * Callback object for forwarding {@link EngineResponseHandler} instances
 */
public final class ForwardingCallback extends EngineResponseHandler {

    // internal params
    public final EngineCallback callback;

    /**
     * The handler is stored in a field typed as EngineCallback, so it is reached only through that
     * interface.
     */
    public ForwardingCallback(EngineResponseHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(EngineResponse response) {
        if (callback != null) {
            callback.onResponse(response);
        }
    }
}
