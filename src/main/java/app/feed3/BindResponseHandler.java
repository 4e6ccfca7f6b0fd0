/*
 * Completes the bind request. An unsuccessful engine response is reported as an error; success
 * marks the action's forum status as bound, emits true and completes.
 */
package app.feed3;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.util.TkRxException;

import rx.Emitter;

/**
 * EngineResponseHandler for UserBindAction.
 */
public final class BindResponseHandler extends EngineResponseHandler {
    
    public final UserBindAction action;
    public final Emitter emitter;
    
    public BindResponseHandler(UserBindAction action, Emitter emitter) {
        super();
        this.action = action;
        this.emitter = emitter;
    }
    
    @Override
    public void onResponse(EngineResponse response) {
        if(!response.isSuccess()) {
            emitter.onError(new TkRxException(response));
        } else {
            // Set before emitting, so subscribers reacting to true already see the forum status
            // updated.
            action.forumStatus.setTtgBindUser(true);
            emitter.onNext(true);
            emitter.onCompleted();
        }
    }
}
