/*
 * Forwards an AjaxActionHelper reply to an Rx emitter unchanged: a success becomes one value
 * followed by completion, and a failure becomes onError.
 */
package app.onboarding;

import com.melvodex.base.network.action.AjaxActionHelper;

import rx.Emitter;

public final class PassThroughCallback extends AjaxActionHelper.AjaxCallback {
    public final Emitter emitter;

    public PassThroughCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(Exception exception) {
        emitter.onError(exception);
    }

    @Override
    public void onSuccess(Object response) {
        emitter.onNext(response);
        emitter.onCompleted();
    }
}
