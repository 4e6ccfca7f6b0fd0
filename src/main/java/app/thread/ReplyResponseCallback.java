package app.thread;

import com.melvodex.base.network.engine.EngineResponse;

import core.LoadingDialog;
import app.forum.request.ModerationRequest;
import rx.Emitter;

/**
 * Closes the loading dialog and passes one moderation response downstream before completing.
 */
public final class ReplyResponseCallback implements ModerationRequest.ModerationListener {
    public final LoadingDialog engineCall;
    public final Emitter emitter;

    public ReplyResponseCallback(LoadingDialog engineCall, Emitter emitter) {
        this.engineCall = engineCall;
        this.emitter = emitter;
    }

    @Override
    public final void onModerationResult(EngineResponse response) {
        // The dialog is dismissed before emitting so later handlers never run under the spinner.
        engineCall.dismiss();
        emitter.onNext(response);
        emitter.onCompleted();
    }
}
