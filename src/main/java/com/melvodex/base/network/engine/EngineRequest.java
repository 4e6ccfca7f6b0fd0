/*
 * The value goes after the common parameters as setting=value; e.g. setting s with value 1 adds
 * &s=1.
 */
package com.melvodex.base.network.engine;

import android.content.Context;

/**
 * The request that stores one of the app user's settings on the server.
 */
public final class EngineRequest {
    public static String buildRequest(Context context, int value, String setting) {
        return HttpEngine.buildUrl(context, "https://apis.forumhub.example/api/user/settings/add", true, true, true) + "&" + setting + "=" + value;
    }
}
