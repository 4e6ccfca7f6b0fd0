/*
 * Turns the result of the silent forum join into the license emitter's outcome. Success emits true
 * and completes. Failure emits an error, which ForumOpenSubscriber shows in a toast before
 * finishing the activity.
 */
package app.byo;

import app.signin.SignInHelper;
import com.melvodex.base.network.engine.EngineResponse2;

import rx.Emitter;

public final class RegisterTokenCallback implements SignInHelper.SignInResultListener {
    public final Emitter emitter;

    public RegisterTokenCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResult(boolean success, EngineResponse2 engineResponse2) {
        Emitter emitter = this.emitter;
        if (success) {
            emitter.onNext(Boolean.TRUE);
            emitter.onCompleted();
            return;
        }
        emitter.onError(new RuntimeException("Register silent token failed"));
    }
}
