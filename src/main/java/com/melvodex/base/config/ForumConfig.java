/*
 * Wraps a forum's JSON config and reads sign-in settings from it by key. It also gives the forum
 * url this build is set up for, taken from a string resource.
 */
package com.melvodex.base.config;

import android.content.Context;

import com.socialknowledge.airforums.R;

import org.json.JSONObject;

/**
 * A forum's configuration as the app's server keeps it: how the forum signs users in.
 */
public class ForumConfig {
    public final int forumId;
    public final JSONObject json;

    public ForumConfig(int forumId, JSONObject json) {
        this.forumId = forumId;
        this.json = json;
    }

    public static ForumConfig parse(Context context, int forumId, JSONObject json) {
        // Swaps a null JSON for an empty object, so the getters never hit a null and just return
        // empty strings.
        return new ForumConfig(forumId, json == null ? new JSONObject() : json);
    }

    /** The page the forum signs users in on, when it does so in a web view; empty otherwise. */
    public String getLoginWebviewUrl() {
        return json.optString("login_webview_url");
    }

    public String getLoginWebviewUrlEndpoint() {
        // Like the other getters, a missing key reads as an empty string rather than null.
        return json.optString("login_webview_url_endpoint");
    }

    public String getLoginWebviewCookieEndpoint() {
        return json.optString("login_webview_cookie_endpoint");
    }

    /** The forum this build of the app is made for (its byo_forum_url); empty for none. */
    public static String getConfiguredForumUrl(Context context) {
        return context.getString(R.string.byo_forum_url);
    }
}
