/*
 * Opens a topic's poll screen. open packs the forum id, topic id and title into the intent, and
 * onCreate reads them back, looking the forum's status up in the shared ForumStatusStore.
 * fetchForumStatus uses the same store and falls back to a fresh status when the forum has none
 * yet.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;

import base.ForumActivity;
import core.ForumStatusStore;
import rx.Observable;

/**
 * The screen of a topic's poll, opened for a forum and one of its topics.
 */
public class ThreadPollActivity extends ForumActivity {
    public ForumStatus forumStatus;
    public String topicId;

    public static void open(Activity activity, int forumId, Topic topic) {
        Intent intent = new Intent(activity, ThreadPollActivity.class);
        intent.putExtra("melvodex_forum_id", forumId);
        intent.putExtra("topic_id", topic.getId());
        intent.putExtra("topic_title", topic.getTitle());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forumStatus = ForumStatusStore.Holder.INSTANCE.getForumStatus(getIntent().getIntExtra("melvodex_forum_id", 0));
        topicId = getIntent().getStringExtra("topic_id");
        setTitle(getIntent().getStringExtra("topic_title"));
    }

    /** The forum's status: the one of this run, or a new one for the forum. */
    public Observable<ForumStatus> fetchForumStatus(MelvodexForum forum) {
        ForumStatus status = ForumStatusStore.Holder.INSTANCE.getForumStatus(forum.getId());
        // Observable.just takes a value that is already built, so the lookup and any fallback
        // happen when this method is called, not when the result is subscribed to.
        return Observable.just(status != null ? status : ForumStatus.initialForumStatus(this, forum, null));
    }
}
