/*
 * Reads the cached unlocks from the account store and returns them only while they are younger
 * than the lifetime stored with them.
 */
package com.syledor.tapatalkpro.cache;

import java.io.Serializable;
import java.util.HashMap;

import storage.AccountStore;

/**
 * The password-protected subforums an account has unlocked on a forum, kept in the account's cache
 * file for saveForTime milliseconds after it was last written.
 */
public class ProtectedForumCache implements Serializable {
    public HashMap<String, Boolean> protects;
    public long saveForTime;
    public long writeTime;

    /** The unlocks stored under the key, or null where there are none or they have expired. */
    public static ProtectedForumCache getForumSessionProtected(String cacheKey) {
        Object cached = AccountStore.readObject(cacheKey);
        if (!(cached instanceof ProtectedForumCache)) {
            return null;
        }
        ProtectedForumCache cache = (ProtectedForumCache) cached;
        // An entry exactly saveForTime old is still returned: with writeTime 1000 and saveForTime
        // 500, it is returned at 1500 and gives null from 1501.
        return System.currentTimeMillis() - cache.writeTime > cache.saveForTime ? null : cache;
    }
}
