/*
 * Sends one moderation call per method through a new engine whose response handler is this object,
 * so every request ends in the same onResponse and then the callback. The callback cannot tell
 * which action answered. A null callback makes the calls fire and forget.
 */
package moderation;

import android.app.Activity;
import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import app.forum.core.StringUtils;

/**
 * Moderates one post on the forum (delete, undelete, move) and tells the callback how it went.
 */
public final class PostDeleteHelper extends EngineResponseHandler {
    public interface Callback {
        void onSuccess();

        /** msg is the server's reason, or empty. */
        void onFailure(String msg);
    }

    public final ForumStatus forumStatus;
    public final Context context;
    public final Callback callback;

    public PostDeleteHelper(ForumStatus forumStatus, Activity activity, Callback callback) {
        this.forumStatus = forumStatus;
        // Keeps only the application context, so the helper does not hold the activity.
        this.context = activity.getApplicationContext();
        this.callback = callback;
    }

    /** A soft delete, or a permanent one; the reason may be empty. */
    public void deletePost(String postId, String reason, boolean permanently) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(postId);
        // Mode 2 deletes permanently and 1 softly, the same codes as TopicDeleteParams; the reason
        // is sent as bytes.
        params.add(permanently ? 2 : 1);
        params.add(StringUtils.toBytes(reason));
        new MelvodexEngine(this, forumStatus, context, null).call("m_delete_post", params);
    }

    public void undeletePost(String postId) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(postId);
        // Undelete sends an empty byte array where delete sends the reason.
        params.add(new byte[0]);
        new MelvodexEngine(this, forumStatus, context, null).call("m_undelete_post", params);
    }

    /** Moves the post into a new topic of the given title in the given forum. */
    public void move(String postId, String forumId, String title) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(postId);
        // An empty string goes before the title, and forumId goes last.
        params.add("");
        params.add(StringUtils.toBytes(title));
        params.add(forumId);
        new MelvodexEngine(this, forumStatus, context, null).call("m_move_post", params);
    }

    @Override
    public void onResponse(EngineResponse response) {
        if (callback == null) {
            return;
        }
        if (response.isSuccess()) {
            callback.onSuccess();
        } else {
            // A null server message becomes an empty string, so onFailure never gets null.
            callback.onFailure(response.getErrorMessage() == null ? "" : response.getErrorMessage());
        }
    }
}
