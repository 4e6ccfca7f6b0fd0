/*
 * Holds the forum status, application context and forum model that the RPC actions in this package
 * read to build their engine calls. It also defines the small result types those actions emit.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.ForumUser;
import com.melvodex.base.model.MelvodexForum;

public final class ForumAction extends BaseForumAction
{
    public final MelvodexForum forum;

    public ForumAction(Context context, ForumStatus status) {
        forumStatus = status;
        // Only the application context is stored, not the context passed in.
        appContext = context.getApplicationContext();
        // Reads the forumStatus set above, so it must stay after that line; a null status throws
        // NullPointerException here.
        forum = forumStatus.melvodexForum;
    }

    public static final class UnreadCountResult
    {
        /**
         * Both counts default to 0 when the response lacks them.
         */
        public int inboxUnreadCount;
        public int subscribedTopicUnreadCount;
    }

    public static final class ResultWithText
    {
        public boolean success;
        public String resultText;
    }

    public static final class UserResult extends BaseForumAction.BaseResult
    {
        public ForumUser user;
    }
}
