/*
 * Builds a view intent for the app's thread screen and starts it from the given activity. The
 * intent carries the forum id and a ThreadParams bundle holding the topic and openFrom. A
 * view_topic event is tracked first, but only when a source name is given.
 */
package app.follow2;

import android.content.Intent;
import android.net.Uri;

import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;

import base.BaseActivity;

/**
 * Opens a topic's thread screen through the app's view-topic link. openFrom tells the screen
 * where it was opened from (1 a topic, 2 a notification, 4 a post to jump to).
 */
public final class ThreadOpener {
    public static void openTopic(int openFrom, BaseActivity activity, Topic topic, boolean needTracking) {
        // needTracking true is tracked as opened from "feed"; false passes null, so nothing is
        // tracked.
        openTopic(openFrom, activity, topic, needTracking ? "feed" : null);
    }

    /** from names the screen it was opened from, for tracking; null tracks nothing. */
    public static void openTopic(int openFrom, BaseActivity activity, Topic topic, String from) {
        int forumId = androidx.room.m_2.Y(topic.getMelvodexForumId());
        OpenThreadBuilder$ThreadParams params = new OpenThreadBuilder$ThreadParams();
        // The same forum id goes into both the params and the "melvodex_forum_id" extra, so the
        // screen can read it from either.
        params.forumId = forumId;
        params.openFrom = openFrom;
        params.topic = topic;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The uri scheme is the application's package name, so the ACTION_VIEW intent resolves to
        // the activity that registers that scheme with thread/view_topic.
        intent.setData(Uri.parse(activity.getApplicationContext().getPackageName() + "://thread/view_topic"));
        intent.putExtra("melvodex_forum_id", forumId);
        intent.putExtra("forum_thread_params", params);
        if (from != null) {
            // Tracking runs before startActivity, so the event is recorded even if starting the
            // screen then fails.
            MelvodexTracker.getInstance().trackEventWithProperty("view_topic", "From", from);
        }
        activity.startActivity(intent);
    }
}
