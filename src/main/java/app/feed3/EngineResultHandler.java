package app.feed3;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;

/**
 * Parses a response into an {@link EngineResponse2} and forwards it
 * to the host's listener.
 */
public final class EngineResultHandler extends AjaxActionHelper.AjaxCallback {

    public final ListenerHost handler;

    public EngineResultHandler(ListenerHost handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object response) {
        handler.getClass();
        EngineResponse2 mResponse = EngineResponse2.parse(response);
        if (mResponse == null) {
            handler.listener.onResult(null);
        } else {
            handler.listener.onResult(mResponse);
        }
    }
}
