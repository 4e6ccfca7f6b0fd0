/*
 * Engine response handler whose only constructor sets the delegate to null, so the null check in
 * onResponse skips every response it receives.
 */
package app.follow2;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

public final class DelegatingCallbackE extends EngineResponseHandler {
    public final EngineResponseHandler delegate;

    public DelegatingCallbackE() {
        this.delegate = null;
    }

    @Override
    public void onResponse(EngineResponse response) {
        if (delegate != null) {
            delegate.onResponse(response);
        }
    }
}
