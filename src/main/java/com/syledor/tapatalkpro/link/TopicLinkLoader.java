/*
 * Builds a topic's web link from its forum's base url.
 */
package com.syledor.tapatalkpro.link;

import android.app.Activity;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;

import rx.Observable;

/**
 * The web address of a forum's topic.
 */
public final class TopicLinkLoader {
    public final Activity activity;
    public final ForumStatus forumStatus;

    public TopicLinkLoader(Activity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    public Observable<String> loadLink(Topic topic) {
        // Forum url F and topic id 7 give F/showthread.php?t=7. Observable.just takes the finished
        // string, so it is built when loadLink is called.
        return Observable.just(forumStatus.getUrl() + "/showthread.php?t=" + topic.getId());
    }
}
