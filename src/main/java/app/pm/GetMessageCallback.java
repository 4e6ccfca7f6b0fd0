/*
 * Completes a get_message request by emitting the raw engine response once and then completing the
 * emitter. It then records the message state through PmStateUpdater, passing false as the flag.
 */
package app.pm;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import rx.Emitter;

import app.feed3.PmStateUpdater;

public final class GetMessageCallback extends EngineResponseHandler {

    // internal params
    public final Emitter<EngineResponse> emitter;
    // request params
    public final GetMessageRequest request;

    public GetMessageCallback(
            GetMessageRequest request,
            Emitter<EngineResponse> emitter
    ) {
        this.request = request;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(EngineResponse response) {
        // The response and completion go to the subscriber before the state update, so the
        // subscriber has already received them even if the update throws.
        emitter.onNext(response);
        emitter.onCompleted();

        Context applicationContext = request.service.context;
        ForumStatus forumStatus = request.service.forumStatus;
        new PmStateUpdater(forumStatus).setPmState(request.messageId, false);
    }
}
