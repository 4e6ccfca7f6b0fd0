/*
 * Routes a link tapped in a topic: an image url of the post goes to AvatarPreviewActivity with the
 * forum's id, and anything else goes to e0_2.o.
 */
package com.syledor.tapatalkpro.link;

import android.app.Activity;
import android.content.Intent;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.PostData;
import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.activity.forum.profile.AvatarPreviewActivity;

/**
 * Opens a topic's link: one of the post's images full screen (to share or save it), others in the
 * browser, where the topic can be read and shared as on the web.
 */
public final class LinkRouter {
    /** extras go with the link: the post it is in; none are needed to open it in the browser. */
    public static void openLink(Activity activity, ForumStatus forumStatus, String url, Topic topic, Object extras) {
        // Matched by exact string in the post's imageUrls, so a link that differs in any character
        // takes the other path.
        if (extras instanceof PostData && ((PostData) extras).imageUrls.contains(url)) {
            activity.startActivity(new Intent(activity, AvatarPreviewActivity.class).putExtra("avatar_url", url)
                    .putExtra("melvodex_forum_id", forumStatus.getId()));
            // The return keeps an image from also being passed on.
            return;
        }
        kotlinx.coroutines.e0_2.o(activity, url);
    }
}
