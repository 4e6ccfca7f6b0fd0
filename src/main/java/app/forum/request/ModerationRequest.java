/*
 * Sends topic moderation calls through the engine set up by ForumEngineRequest. Each public method
 * builds a new ModerationRequest for the same activity and forum status, puts the topic id first
 * in the positional arguments, and calls the matching engine method. Every method except
 * deleteTopic then posts an action event naming the topic. onResponse hands the reply to that
 * request's callback, or shows a sign-in dialog when the reply says the user is not logged in as a
 * moderator.
 */
package app.forum.request;

import android.app.Activity;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.ArrayList;
import java.util.HashMap;

import app.forum.core.MapReader;
import app.forum.core.StringUtils;
import dialog.DialogUtils;

public final class ModerationRequest extends ForumEngineRequest {
    public ModerationListener callback;

    public interface ModerationListener {
        void onModerationResult(EngineResponse response);
    }

    public ModerationRequest(Activity activity, ForumStatus forumStatus) {
        super(activity, forumStatus);
    }


    public void moderateApproveTopic(String topicId, boolean approve) {
        // Each call gets its own request object, so its callback field belongs to that call alone;
        // null means the reply is not reported back.
        ModerationRequest request = new ModerationRequest(activity, forumStatus);
        request.callback = null;
        ArrayList<Object> arrayList = androidx.activity.result.d_2.e(topicId);
        // Approve and unapprove share one engine method and differ only in this argument; the
        // event posted afterwards names which one was requested.
        arrayList.add(approve? 1 : 2);
        request.engine.call("m_approve_topic", arrayList);
        String action = approve ? "com.syledor.tapatalkpro.activity|moderate_approve" : "com.syledor.tapatalkpro.activity|moderate_unapprove";
        kotlinx.coroutines.e0_2.x(action, topicId);
    }

    public void moderateLockTopic(String topicId, boolean lock) {
        ModerationRequest request = new ModerationRequest(activity, forumStatus);
        request.callback = null;
        ArrayList<Object> arrayList = androidx.activity.result.d_2.e(topicId);
        // The values run the other way from approval: locking sends 2 and unlocking sends 1.
        arrayList.add(lock? 2 : 1);
        request.engine.call("m_close_topic", arrayList);
        String action = lock ? "com.syledor.tapatalkpro.activity|moderate_lock" : "com.syledor.tapatalkpro.activity|moderate_unlock";
        kotlinx.coroutines.e0_2.x(action, topicId);
    }

    public void deleteTopic(String topicId, String deleteMessage, int mode, ModerationListener callback) {
        ModerationRequest request = new ModerationRequest(activity, forumStatus);
        // Only deletion wires in a caller's listener, so only deletion reports the moderation
        // result back.
        request.callback = callback;
        ArrayList<Object> arrayList = androidx.activity.result.d_2.e(topicId);
        arrayList.add(mode);
        arrayList.add(StringUtils.toBytes(deleteMessage));
        request.engine.call("m_delete_topic", arrayList);
    }

    public void stickTopic(String topicId) {
        ModerationRequest request = new ModerationRequest(activity, forumStatus);
        request.callback = null;
        ArrayList<Object> args = androidx.activity.result.d_2.e(topicId);
        // Sticking and unsticking share one engine method: 1 sticks here and 2 unsticks in
        // unstickTopic.
        args.add(1);
        request.engine.call("m_stick_topic", args);
        String action = "com.syledor.tapatalkpro.activity|moderate_stick";
        kotlinx.coroutines.e0_2.x(action, topicId);
    }

    public void undeleteTopic(String topicId) {
        ModerationRequest request = new ModerationRequest(activity, forumStatus);
        request.callback = null;
        ArrayList arrayList = androidx.activity.result.d_2.e(topicId);
        // Undeletion sends an empty byte array after the topic id, in the slot where deletion
        // sends its message.
        arrayList.add("".getBytes());
        request.engine.call("m_undelete_topic", arrayList);
        String action = "com.syledor.tapatalkpro.activity|moderate_undelete";
        kotlinx.coroutines.e0_2.x(action, topicId);
    }

    public void unstickTopic(String topicId) {
        ModerationRequest request = new ModerationRequest(activity, forumStatus);
        request.callback = null;
        ArrayList<Object> arrayList = androidx.activity.result.d_2.e(topicId);
        arrayList.add(2);
        request.engine.call("m_stick_topic", arrayList);
        String action = "com.syledor.tapatalkpro.activity|moderate_unstick";
        kotlinx.coroutines.e0_2.x(action, topicId);
    }

    @Override
    public void onResponse(EngineResponse response) {
        HashMap map = (HashMap) response.getResponse();
        // A missing is_login_mod counts as true, so the callback runs unless the server reports
        // false.
        if (new MapReader(map).getBoolean(true, "is_login_mod")) {
            ModerationListener callback = this.callback;
            if (callback != null) {
                callback.onModerationResult(response);
            }
        } else {
            // After signing in the moderator repeats the action.
            DialogUtils.createSignInDialog(activity, forumStatus, () -> { }).show();
        }
    }

}
