/*
 * Stands alone instead of extending BaseCacheObject, so it declares its own writeTime next to
 * saveForTime and the cookie map.
 */
package com.melvodex.base.cache.file;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A forum session's cookies as stored on disk, with when they were written and for how long (ms)
 * they are good.
 */
public class ForumCookiesCache implements Serializable {
    public long writeTime;
    public long saveForTime;
    public HashMap<String, String> cookies;
}
