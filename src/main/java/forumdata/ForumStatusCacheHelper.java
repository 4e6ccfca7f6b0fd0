/*
 * Reads and writes one serialized ForumStatusCache per account on a forum. Each write is stamped
 * with the current time so that a reader can reject a stale copy. Configs come from
 * ForumConfigCache instead, keyed by forum id alone.
 */
package forumdata;

import android.content.Context;

import com.melvodex.base.cache.file.ForumStatusCache;
import com.melvodex.base.config.ForumConfig;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import forums.ForumConfigCache;
import storage.AccountStore;

/**
 * The forum statuses and configs kept between runs, so a forum's status can load without asking
 * the forum.
 */
public final class ForumStatusCacheHelper {
    /** A kept status older than this (ms) counts as none when a fresh one is asked for. */
    private static final long MAX_AGE = 24 * 60 * 60 * 1000L;

    /**
     * With fresh false, a kept status is returned however old it is; with fresh true, one written
     * more than 86,400,000 ms ago yields null.
     */
    public static ForumStatusCache loadForumStatusCache(Context context, MelvodexForum forum, boolean fresh) {
        Object cache = AccountStore.readObject(path(context, forum));
        // A missing file and an object of another type both read as no cache.
        if (!(cache instanceof ForumStatusCache)) {
            return null;
        }
        ForumStatusCache statusCache = (ForumStatusCache) cache;
        return fresh && System.currentTimeMillis() - statusCache.writeTime > MAX_AGE ? null : statusCache;
    }

    public static ForumConfig loadForumConfig(Context context, MelvodexForum forum) {
        return ForumConfigCache.load(context, forum.getId());
    }

    public static void saveForumStatus(Context context, ForumStatus forumStatus) {
        ForumStatusCache cache = new ForumStatusCache(forumStatus);
        // The write time is set here, not by the constructor, and loadForumStatusCache measures
        // age against it.
        cache.writeTime = System.currentTimeMillis();
        AccountStore.writeObject(cache, path(context, forumStatus.melvodexForum));
    }

    /** The file of the status of the user's account on the forum. */
    private static String path(Context context, MelvodexForum forum) {
        // Forums that share a URL but are signed in under different user names get separate files.
        return AccountStore.getAccountDir(context, forum.getUrl(), forum.getUserName()) + "/forum_status";
    }
}
