/*
 * Receives the ajax reply that AjaxCallAction requests, emits exactly one value on its rx Emitter,
 * and then completes.
 */
package app.feed3;

import android.content.Context;

import org.json.JSONObject;

import com.melvodex.base.network.action.AjaxActionHelper.AjaxCallback;
import com.melvodex.base.network.engine.EngineResponse2;

import rx.Emitter;

public final class JsonEmitAction extends AjaxCallback {

    public final AjaxCallAction owner;
    public final Emitter emitter;

    public JsonEmitAction(AjaxCallAction owner, Emitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object data_) {
        EngineResponse2 response = EngineResponse2.parse(data_);
        // A reply that fails to parse or has no data emits null instead of an error, so
        // subscribers must handle a null item.
        if (response == null || response.data == null) {
            emitter.onNext((Object) null);
            emitter.onCompleted();
            return;
        }
        Context context = this.owner.appContext.appContext;
        emitter.onNext(androidx.navigation.fragment.d_2.P(response.data));
        emitter.onCompleted();
    }
}
