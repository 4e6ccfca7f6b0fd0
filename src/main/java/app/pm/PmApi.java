/*
 * Wraps a forum's private message calls. The constructor keeps the application context where there
 * is one, so the object does not hold on to the screen that made it. getMessage, markRead and
 * report each wrap a request object in an Observable with buffering backpressure, so the call runs
 * on subscription. deleteMessage instead starts the engine call at once and reports through a
 * callback. parseResult turns an engine reply into a PmResult.
 */
package app.pm;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import app.forum.core.StringUtils;
import pmbox.PmBoxController;
import rx.Emitter;
import rx.Observable;

/**
 * A forum's private message calls: read, mark read, report and delete a message.
 */
public final class PmApi {
    public final Context context;
    public final ForumStatus forumStatus;

    public PmApi(Context context, ForumStatus forumStatus) {
        // Falls back to the given context when no application context is returned.
        Context app = context.getApplicationContext();
        this.context = app == null ? context : app;
        this.forumStatus = forumStatus;
    }

    /** Outcome of a call: whether it succeeded and the forum's text. */
    public static final class PmResult {
        public boolean success;
        public String message;
    }

    public PmResult parseResult(EngineResponse response) {
        PmResult result = new PmResult();
        // success and message are copied straight from the reply.
        result.success = response.isSuccess();
        result.message = response.getErrorMessage();
        return result;
    }

    /** The message's reply (get_message); it is then marked read locally. */
    public Observable<EngineResponse> getMessage(String messageId, String boxId) {
        return Observable.create(new GetMessageRequest(this, messageId, boxId), Emitter.BackpressureMode.BUFFER);
    }

    /** Marks the user's private messages read (mark_pm_read). */
    public Observable<PmResult> markRead() {
        return Observable.create(new MarkPmReadRequest(this), Emitter.BackpressureMode.BUFFER);
    }

    /** Reports a message to the moderators (report_pm: the message id, then the reason). */
    public Observable<PmResult> report(String messageId, String reason) {
        // The reason is sent as bytes from StringUtils.toBytes, while the message id stays a
        // string.
        return Observable.create(new ReportPmRequest(this, messageId, StringUtils.toBytes(reason)), Emitter.BackpressureMode.BUFFER);
    }

    /** Deletes the message (delete_message), then drops it from the stored inbox. */
    public void deleteMessage(String messageId, String boxId, PmBoxController.DeleteCallback listener) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(messageId);
        // The box id is sent only when non-empty, so the params are either [messageId] or
        // [messageId, boxId].
        if (!StringUtils.isEmpty(boxId)) {
            params.add(boxId);
        }
        // A new engine is made for each call; DeletePmCallback receives this object, the listener
        // and the message id to act on once the reply comes.
        new MelvodexEngine(new DeletePmCallback(this, listener, null, messageId), forumStatus, context, null)
                .call("delete_message", params);
    }
}
