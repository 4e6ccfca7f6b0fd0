/*
 * Handles the response to a private-message delete. It first forwards the response to the box
 * controller's delete callback. It then looks up the message by id through PmStateUpdater, removes
 * it from the local message table and posts an event so message lists can react. The whole
 * sequence sits in one try block, so any exception silently stops the remaining steps.
 */
package app.pm;

import android.app.Activity;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import kotlinx.coroutines.e0_2;

import app.feed3.PmStateUpdater;
import app.forum.core.EventMessage;
import pmbox.PmBoxController;

public final class DeletePmCallback extends EngineResponseHandler {

    // internal params
    public final PmApi service;
    public final EngineCallback listener;
    public final String messageId;

    public DeletePmCallback(
            PmApi service,
            PmBoxController.DeleteCallback listener,
            Activity host,
            String messageId
    ) {
        this.service = service;
        this.listener = listener;
        this.messageId = messageId;
    }

    @Override
    public void onResponse(EngineResponse response) {
        try {
            if (listener != null) {
                listener.onResponse(response);
            }

            Message message = new PmStateUpdater(service.forumStatus)
                    .findMessage(messageId);
            // Local deletion and the event happen only when a cached message exists for this id;
            // the event carries the removed entity under "message" with update type 0.
            if (message != null) {
                TkForumDaoCore.getMessageDao()
                        .delete(message);

                EventMessage eventMessage = new EventMessage("com.syledor.tapatalkpro.activity|update_message_list");
                eventMessage.put(message, "message");
                eventMessage.put(0, "message_list_update_type");
                e0_2.q(eventMessage);
            }
        } catch (Exception ignored) {
        }
    }
}
