package app.forum;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;

import org.json.JSONObject;

import rx.Emitter;

/**
 * Callback for the forum update request.
 * Parses the JSON response into an {@link EngineResponse2}
 * and emits it to the subscriber; emits {@code null} when the
 * response is not a JSON object.
 * 
 * @see ForumUpdateApi
 */
public final class ForumUpdateCallback extends AjaxActionHelper.AjaxCallback {

    public final Emitter emitter;

    public ForumUpdateCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(Object response) {
        Emitter emitter = this.emitter;
        // Non-object responses emit null rather than an error, so subscribers must check for null.
        if (response == null || !(response instanceof JSONObject)) {
            emitter.onNext(null);
            emitter.onCompleted();
            return;
        }
        emitter.onNext(EngineResponse2.parse(response));
        emitter.onCompleted();
    }
}
