package app.forum.core;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.MelvodexEngine;

import core.ForumStatusStore;

/**
 * Gets a forum ready for an action: its status as opened in this run, or a new one for it.
 */
public final class ForumActionRequest {
    public interface ForumLoadCallback {
        void onSuccess(ForumStatus forumStatus);

        void onError(int errorCode, String errorMessage);
    }

    public final Context context;
    public final MelvodexForum forum;
    public final MelvodexEngine.CallMethod callMethod;
    /** Seconds; 0 keeps the engine's. */
    public int connectTimeout;
    public int readTimeout;

    public ForumActionRequest(Context context, MelvodexForum forum) {
        this(context, forum, null);
    }

    public ForumActionRequest(Context context, MelvodexForum forum, MelvodexEngine.CallMethod callMethod) {
        this.context = context;
        this.forum = forum;
        this.callMethod = callMethod;
    }

    /** refresh makes a new status even when one is kept. */
    public void load(boolean refresh, ForumLoadCallback callback) {
        if (forum == null) {
            callback.onError(0, null);
            return;
        }
        ForumStatus status = refresh ? null : ForumStatusStore.Holder.INSTANCE.statuses.get(forum.getId());
        if (status == null) {
            status = new ForumStatus(context);
            status.melvodexForum = forum;
            ForumStatusStore.Holder.INSTANCE.put(status);
        }
        callback.onSuccess(status);
    }
}
