package com.syledor.tapatalkpro.link;

import android.app.Activity;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;

/**
 * Opens a topic's link: in the browser, where the topic can be read and shared as on the web.
 */
public final class LinkRouter {
    /** extras go with the link; none are needed to open it in the browser. */
    public static void openLink(Activity activity, ForumStatus forumStatus, String url, Topic topic, Object extras) {
        kotlinx.coroutines.e0_2.o(activity, url);
    }
}
