/*
 * Builds one engine per instance, whose response handler may show the server's error text as a
 * toast. run switches that engine to its SNC call mode and silences the toast before calling.
 */
package messaging;

import android.content.Context;
import android.widget.Toast;

import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import app.forum.core.ForumNavigator;
import app.forum.core.StringUtils;

/**
 * Marks things read on a forum: as a queued task, one message (a conversation or a private
 * message), in the forum's signed-in session; otherwise through engine calls made by the caller. The server's answer text is shown
 * while notifyResult is set.
 */
public final class MarkReadTask extends BaseTask {
    public final Context context;
    public final Message message;
    public final MelvodexEngine engine;
    public boolean notifyResult = true;

    public MarkReadTask(Context context, ForumStatus forumStatus) {
        this(context, forumStatus, null);
    }

    public MarkReadTask(Context context, ForumStatus forumStatus, Message message) {
        // Keeps the application context when there is one, so the task does not hold an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.message = message;
        this.engine = new MelvodexEngine(new EngineResponseHandler() {
            @Override
            public void onResponse(EngineResponse response) {
                // Only a non-empty error message is shown, and only while notifyResult is still
                // true.
                if (notifyResult && response != null && StringUtils.isNotEmpty(response.getErrorMessage())) {
                    Toast.makeText(MarkReadTask.this.context, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, forumStatus, this.context, null);
    }

    /** Marks the message read on its forum, on the calling thread. */
    @Override
    public final void run() {
        // A task built without a message does nothing when run.
        if (message == null) {
            return;
        }
        // Silences the handler's toast for the queued run.
        notifyResult = false;
        // The forum's session (its cookies) as the inbox signed in with it.
        engine.forumStatus.cookies = ForumNavigator.Holder.INSTANCE.loadForumStatus(context, engine.forumStatus.melvodexForum).toBlocking().first().cookies;
        // Switches the shared engine's call mode for this run, and it stays switched afterwards.
        engine.callMethod = MelvodexEngine.CallMethod.SNC;
        ArrayList<String> ids = new ArrayList<>();
        ids.add(message.getMsg_id());
        // A message type of 0 marks a conversation; any other type, including null, uses the
        // private-message call, with the single id in a list.
        engine.call(Integer.valueOf(0).equals(message.getMsg_type()) ? "mark_conversation_read" : "mark_pm_read", ids);
    }
}
