/*
 * Turns a dynamic-token result into Rx signals. A failed or empty token becomes one error carrying
 * the server's message; otherwise the token is emitted once and the stream completes.
 */
package app.feed3;

import com.melvodex.base.network.action.DynamicTokenAction;
import com.melvodex.base.util.TkRxException;

import rx.Emitter;

import app.forum.core.StringUtils;

/**
 * Callback for DynamicTokenAction used in user bind.
 */
public final class BindEmitterCallback implements DynamicTokenAction.DynamicTokenListener {
    
    public final Emitter emitter;
    
    public BindEmitterCallback(Emitter emitter) {
        this.emitter = emitter;
    }
    
    @Override
    public void onTokenResult(String token, String errorMessage, 
            boolean success, boolean needSuggest) {
        // An empty token counts as failure even when success is true, so the next binding step
        // only receives a non-empty token.
        if(!success || StringUtils.isEmpty(token)) {
            emitter.onError(new TkRxException(errorMessage));
        } else {
            emitter.onNext(token);
            emitter.onCompleted();
        }
    }
}
