/*
 * The ids go in unchanged after the common parameters; e.g. "3,7" adds &fids=3,7.
 */
package com.melvodex.base.network.engine;

import android.content.Context;

/**
 * The forum list API's URL for the given comma-separated forum ids.
 */
public final class ForumUrlBuilder {
    public static String buildUrl(Context context, String forumIds) {
        return HttpEngine.buildUrl(context, "https://api.forumhub.example/api/forum/list", true, true, true) + "&fids=" + forumIds;
    }
}
