/*
 * Records a subscribe or unsubscribe of a topic for the current forum. It syncs the change through
 * SubscribeTopicSaver and stores a SubscribeTopic row on the forum. forumStatus must be set before
 * subscribeTopic runs, either by the two-argument constructor or later by TopicForumLoadCallback.
 */
package app.thread;

import android.app.Activity;

import com.melvodex.base.cache.dao.entity.SubscribeTopic;
import com.melvodex.base.forum.ForumStatus;

import androidx.activity.result.d_2;
import base.ForumActivity;
import app.forum.core.StringUtils;
import app.sytaria.SubscribeTopicSaver;

public final class TopicSubscriptionHelper {
    public final Activity activity;
    public ForumStatus forumStatus;

    public TopicSubscriptionHelper(Activity activity) {
        this.activity = activity;
    }

    public TopicSubscriptionHelper(ForumActivity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    public final void subscribeTopic(final String topicId, String topicTitle, final Integer subscribe) {
        final SubscribeTopic subscribeTopic;
        // A null forumStatus or melvodexForum throws here instead of returning.
        if (topicId == null || forumStatus.melvodexForum.getId() == null || StringUtils.isEmpty(topicId)) {
            // Nothing is saved when the topic id is null or empty or the forum has no id.
            return;
        }

        SubscribeTopicSaver saver = new SubscribeTopicSaver(activity, forumStatus);
        int forumId = forumStatus.melvodexForum.getId();
        String userId = forumStatus.melvodexForum.getUserId();
        // A forum id of 0 also skips everything, with no sync and no database write.
        if (forumId != 0) {
            // The topic id is converted by d_2.e for the sync, while the stored row keeps the raw
            // string.
            saver.syncSubscribeLog(forumId, userId, d_2.e(topicId), subscribe, topicTitle);
            subscribeTopic = new SubscribeTopic();
            subscribeTopic.setTopicId(topicId);
            // Only a subscribe value equal to 1 shows the bell and unmutes; 0, any other number,
            // or null sets both hideBell and muteStatus to true.
            subscribeTopic.setHideBell(!Integer.valueOf(1).equals(subscribe));
            subscribeTopic.setMelvodexForumId(String.valueOf(forumId));
            subscribeTopic.setMuteStatus(!Integer.valueOf(1).equals(subscribe));
            saver.forumStatus.melvodexForum.subscribeTopicToDB(subscribeTopic);
        }
    }
}
