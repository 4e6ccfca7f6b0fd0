/*
 * Small write helpers. remove deletes FORUM_ACCOUNT rows directly through their DAO, while the
 * other two load a forum from ForumManager, change fields on it and save it back through
 * ForumManager.
 */
package com.melvodex.base.cache.dao;

import com.melvodex.base.model.MelvodexForum;

import java.util.List;

import forums.ForumManager;

/** Small updates of the stored forums. */
public class TkForumDaoHelper {

    /** Deletes the rows of forums already taken out of the list. */
    public static void remove(List<Long> forumIds) {
        // Deletes all the given keys inside one transaction. A key with no matching row deletes
        // nothing.
        TkForumDaoCore.getForumAccountDao().deleteByKeyInTx(forumIds);
    }

    /** Counts a visit of the forum, which makes it the last opened one. */
    public static void trackForumOpen(int forumId) {
        MelvodexForum forum = ForumManager.Holder.INSTANCE.getForum(forumId);
        // An unknown forumId gives null, and then nothing changes.
        if (forum != null) {
            forum.setLastVisitTimestamp(System.currentTimeMillis());
            // A null visit count is treated as zero, so null becomes 1 and 4 becomes 5.
            forum.setVisitCounts(forum.getVisitCounts() == null ? 1 : forum.getVisitCounts() + 1);
            ForumManager.Holder.INSTANCE.saveForum(forum);
        }
    }

    /** Puts the forum first in the user's order. */
    public static void pinForum(int forumId) {
        MelvodexForum forum = ForumManager.Holder.INSTANCE.getForum(forumId);
        if (forum != null) {
            // The current time in milliseconds becomes the new order value, so a later pin always
            // gets a larger value than an earlier one.
            forum.setListOrder(System.currentTimeMillis());
            ForumManager.Holder.INSTANCE.saveForum(forum);
        }
    }
}
