/*
 * Builds the app account API URLs: HttpEngine adds the device, user and token parameters first,
 * then each endpoint appends its own parameters with '&'. Every builder asks for the device
 * parameters, so a '?' is always present before the appended part.
 */
package com.melvodex.base.network.engine;

import android.content.Context;

/**
 * URLs of the app's account APIs, with the common parameters.
 */
public final class ApiUrlBuilder {
    /** The sync of an app account: its forum accounts, and on request its subscriptions, feed settings and SSO tokens. */
    public static String build(Context context, int auId, boolean subscribe, boolean forums, boolean topicFeed, boolean blogFeed, boolean dynamicToken) {
        // User parameters are not requested here, so au_id appears once, taken from the argument.
        // Each flag becomes 1 or 0; e.g. auId 42 with only forums set gives
        // ...&au_id=42&subscribe=0&forums=1&topic_feed=0&blog_feed=0&dynamic_token=0.
        return HttpEngine.buildUrl(context, "https://apis.forumhub.example/api/user/sync", false, true, true) + "&au_id=" + auId
                + "&subscribe=" + (subscribe ? 1 : 0) + "&forums=" + (forums ? 1 : 0) + "&topic_feed=" + (topicFeed ? 1 : 0)
                + "&blog_feed=" + (blogFeed ? 1 : 0) + "&dynamic_token=" + (dynamicToken ? 1 : 0);
    }

    /** A page of the home feed of the given type, older than the timestamp (0: newest). */
    public static String feedUrl(Context context, int type, int page, long timestamp) {
        return HttpEngine.buildUrl(context, "https://apis.forumhub.example/api/feed/list", true, true, true) + "&type=" + type
                + "&page=" + page + "&timestamp=" + timestamp;
    }

    /** Turns the recommended-topic pushes of the user on (1) or off (0). */
    public static String pushSettingUrl(Context context, int status, String userId) {
        return HttpEngine.buildUrl(context, "https://apis.forumhub.example/api/user/push_settings/update", true, true, true)
                + "&uid=" + userId + "&recommend_topic=" + status;
    }
}
