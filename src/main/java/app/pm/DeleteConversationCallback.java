/*
 * Handles the response to a conversation delete by updating the message's state through a
 * PmStateUpdater built from the service's forum status, passing true as the state flag. The update
 * runs after the optional listener forwarding and does not look at whether the response succeeded.
 */
package app.pm;

import android.app.Activity;

import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import app.feed3.PmStateUpdater;

public final class DeleteConversationCallback extends EngineResponseHandler {

    // internal params
    public final PmApi service;
    public final EngineCallback listener;
    public final String messageId;

    public DeleteConversationCallback(
            PmApi service,
            Activity host,
            String messageId
    ) {
        this.service = service;
        this.listener = null;
        this.messageId = messageId;
    }

    @Override
    public void onResponse(EngineResponse response) {
        if (listener != null) {
            listener.onResponse(response);
        }

        new PmStateUpdater(service.forumStatus)
                .setPmState(messageId, true);
    }
}
