package app.feed3;

import android.content.Context;

import com.melvodex.base.network.engine.EngineResponse2;

/**
 * Holder for pending callback data used in API calls.
 */
public final class PendingCallbackHolder {
    
    public interface CallbackListener {
        void onResult(EngineResponse2 response);
    }
    
    /**
     * Must be set by the caller before a dispatcher fires, because PendingCallbackDispatcher casts
     * and calls it without a null check.
     */
    public CallbackListener listener;
    
    public PendingCallbackHolder(Context context) {
    }
}
