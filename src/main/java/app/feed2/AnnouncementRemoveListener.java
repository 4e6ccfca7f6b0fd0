/*
 * Handles the confirm button of the dialog that removes an announcement topic from the feed. It
 * marks the topic read on the server side, drops it from the adapter's item list and saves its id
 * in the announcement store for this forum. It then posts an update event that carries how many
 * items are left.
 */
package app.feed2;

import android.app.Activity;
import android.content.DialogInterface;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;

import app.feed.FeedAdapter;
import app.feed3.MarkTopicReadTask;
import app.forum.core.EventMessage;

public final class AnnouncementRemoveListener implements DialogInterface.OnClickListener{

    public final Activity activity;
    public final ForumStatus forumStatus;
    public final Topic topic;
    public final FeedAdapter threadList;

    public AnnouncementRemoveListener(SlidingMenuActivity activity, ForumStatus forumStatus, Topic topic, FeedAdapter threadList) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        this.topic = topic;
        this.threadList = threadList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new MarkTopicReadTask(activity, forumStatus).markTopicRead(topic.getId(), false);
        threadList.getItems().remove(topic);
        // Saving the id lets TopicListMerger hide this topic on later loads for as long as it has
        // no new posts.
        TkForumDaoCore.getAnnDao().save(forumStatus.getForumId(), topic.getId());
        // The count is read after the removal, so a list of three items sends 2 with the event.
        int remain = threadList.getItems().size();
        EventMessage message = new EventMessage("event_name_ann_and_stick_update");
        message.put(remain, "no_one_ann_stick_item");
        kotlinx.coroutines.e0_2.q(message);
    }
}
