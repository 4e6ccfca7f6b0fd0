/*
 * Wraps one ForumStatus in a BaseCacheObject so it gains writeTime; the status's Context field is
 * transient.
 */
package com.melvodex.base.cache.file;

import com.melvodex.base.forum.ForumStatus;

/**
 * A forum's status (config and sign-in) as kept in its cache file.
 */
public class ForumStatusCache extends BaseCacheObject {
    public final ForumStatus forumStatus;

    public ForumStatusCache(ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
    }
}
