package app.forum;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;

import org.json.JSONObject;

import rx.Emitter;

/**
 * Callback for the create-forum request.
 * Parses {@link EngineResponse2} and emits it to the
 * Rx subscriber.
 * <p>
 * Emits {@code null} when the response is not a JSON object.
 *
 * @see CreateForumAction
 */
public final class CreateForumCallback extends AjaxActionHelper.AjaxCallback {

    public final Emitter emitter;

    public CreateForumCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(Object response) {
        Emitter emitter = this.emitter;
        // Any response that is not a JSON object emits null, and the stream still completes.
        if (response != null && response instanceof JSONObject) {
            emitter.onNext(EngineResponse2.parse(response));
            emitter.onCompleted();
            return;
        }
        emitter.onNext(null);
        emitter.onCompleted();
    }
}
