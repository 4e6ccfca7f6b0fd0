/*
 * Bridges an engine response to an Rx subscriber. A successful response is parsed by
 * ConversationParser and emitted once before completion, and a failed one becomes a TkRxException
 * error.
 */
package app.forum.request;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.util.TkRxException;

import java.util.HashMap;

import app.forum.conversation.ConversationParser;
import rx.Subscriber;

public final class ForumListResponseHandler extends EngineResponseHandler<HashMap> {
    public final Subscriber subscriber;

    public ForumListResponseHandler(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onResponse(EngineResponse<HashMap> response) {
        if (response.isSuccess()) {
            HashMap result = response.getResponse();
            Object data = ConversationParser.parse(result);
            subscriber.onNext(data);
            subscriber.onCompleted();
            // Returning here keeps the error branch from running after completion.
            return;
        }
        subscriber.onError(new TkRxException(response));
    }

}
