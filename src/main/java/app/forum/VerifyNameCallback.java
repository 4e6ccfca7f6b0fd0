package app.forum;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;

import org.json.JSONObject;

import rx.Emitter;

/**
 * Callback for the verify-name request.
 * Parses {@link EngineResponse2} and emits it to the Rx
 * subscriber.
 * <p>
 * Emits {@code null} when the response is not a JSON object.
 */
public final class VerifyNameCallback extends AjaxActionHelper.AjaxCallback {

    public final Emitter emitter;

    public VerifyNameCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(Object response) {
        Emitter emitter = this.emitter;
        // Non-object responses emit null, and the stream still completes.
        if (response == null || !(response instanceof JSONObject)) {
            emitter.onNext(null);
            emitter.onCompleted();
            return;
        }
        emitter.onNext(EngineResponse2.parse(response));
        emitter.onCompleted();
    }
}
