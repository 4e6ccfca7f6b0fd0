/*
 * Turns the raw reply of an ajax request into one FollowResult, emits it and completes, behaving
 * the same as FollowResultEmitter.
 */
package app.follow2;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;

import rx.Emitter;

import app.model.FollowResult;

public final class ResultEmitter extends AjaxActionHelper.AjaxCallback {
    public final Emitter emitter;

    public ResultEmitter(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object result) {
        EngineResponse2 response = EngineResponse2.parse(result);
        FollowResult followResult = new FollowResult();

        // A reply that does not parse counts as a failure, and description stays unset.
        if (response == null) {
            followResult.success = false;
        } else {
            followResult.success = response.success;
            followResult.description = response.description;
        }

        emitter.onNext(followResult);
        emitter.onCompleted();
    }
}
