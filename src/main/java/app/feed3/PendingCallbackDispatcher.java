/*
 * Forwards an ajax success to the holder's listener as a parsed EngineResponse2, passing null when
 * parsing yields nothing.
 */
package app.feed3;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;

/**
 * Callback that passes the parsed response to the listener of a PendingCallbackHolder.
 */
public final class PendingCallbackDispatcher extends AjaxActionHelper.AjaxCallback {
    
    public final PendingCallbackHolder holder;
    
    public PendingCallbackDispatcher(PendingCallbackHolder holder) {
        super();
        this.holder = holder;
    }
    
    @Override
    public void onSuccess(Object response) {
        EngineResponse2 result = EngineResponse2.parse(response);
        // Both branches call the listener, so it is notified once per success even when parsing
        // fails. The holder's listener must be set before the response arrives.
        if(result == null) {
            holder.listener.onResult(null);
        } else {
            holder.listener.onResult(result);
        }
    }
}
