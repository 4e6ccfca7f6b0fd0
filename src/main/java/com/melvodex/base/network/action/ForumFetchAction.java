/*
 * Looks the id up in the ForumManager singleton and answers at once on a hit. On a miss it asks
 * ForumListRequest for that single id and answers later from its reply.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;

import forums.ForumManager;

/**
 * Finds a forum by id for opening it: among the user's forums, else from the forum directory.
 */
public final class ForumFetchAction {
    public interface ForumFetchCallback {
        /** forum is null when there is none with the id. */
        void onForumFetched(MelvodexForum forum);
    }

    public final Context context;

    public ForumFetchAction(Context context) {
        this.context = context;
    }

    public void fetchForum(String forumId, ForumFetchCallback callback) {
        MelvodexForum forum = ForumManager.Holder.INSTANCE.getForum(forumId);
        if (forum != null) {
            callback.onForumFetched(forum);
            return;
        }
        ArrayList<String> ids = new ArrayList<>();
        ids.add(forumId);
        // The callback runs once on either path: a null or empty reply gives null, and only the
        // first forum in the reply is used.
        new ForumListRequest(context).requestForums(ids, null,
                forums -> callback.onForumFetched(forums == null || forums.isEmpty() ? null : forums.get(0)));
    }
}
