package app.forum;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;

import org.json.JSONObject;

/**
 * Callback for a link request.
 * Extracts the "link" field from the JSON response data
 * and dispatches it through the {@link LinkListener}.
 * 
 * If the response indicates failure or contains no data,
 * an empty string is dispatched instead.
 * 
 * @see LinkListener
 */
public final class ForumLinkCallback extends AjaxActionHelper.AjaxCallback {

    public final LinkListener listener;

    public ForumLinkCallback(LinkListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object response) {
        EngineResponse2 engineResponse = EngineResponse2.parse(response);
        if (engineResponse != null && engineResponse.success) {
            JSONObject data = engineResponse.data;
            if (data != null) {
                listener.onLinkReady(data.optString("link", ""));
                return;
            }
        }
        listener.onLinkReady("");
    }
}
