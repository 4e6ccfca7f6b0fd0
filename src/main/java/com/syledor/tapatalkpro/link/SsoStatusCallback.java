/*
 * Takes the LinkResponse built by LinkResolver and hands it on by its forum field, either to
 * ForumOpenIntentBuilder or to e0_2.o.
 */
package com.syledor.tapatalkpro.link;

import android.app.Activity;

import app.link.LinkResponse;
import app.thread.ForumOpenIntentBuilder;

/**
 * Opens a resolved link: a forum of the user's in the app, anything else in the browser.
 */
public final class SsoStatusCallback {
    public static void handle(Activity activity, LinkResponse response) {
        // LinkResolver always fills url, and it sets forum only on a prefix match.
        if (response.forum != null) {
            new ForumOpenIntentBuilder(activity, response.forum).openForum();
        } else {
            kotlinx.coroutines.e0_2.o(activity, response.url);
        }
    }
}
