/*
 * Once a forum status has loaded, runs one of three follow-up actions chosen by actionName:
 * unfollowing a user, unsubscribing a sytaria, or unsubscribing a topic. Each action reads its
 * activity, ids and topic from the shared ForumActionContext. A null status or an unlisted action
 * name does nothing, and load errors are ignored.
 */
package app.feed;

import base.BaseActivity;

import app.forum.core.ForumActionRequest;
import follow.UnfollowUserAction;
import app.sytaria.TopicUnsubscriber;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.SubscriptionManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ForumActionCallback implements ForumActionRequest.ForumLoadCallback {
    public final ForumActionContext context;
    public final String actionName;

    public ForumActionCallback(ForumActionContext context, String actionName) {
        this.context = context;
        this.actionName = actionName;
    }

    @Override
    public void onSuccess(ForumStatus forumStatus) {
        if (forumStatus != null) {
            // actionName must not be null, since a switch on a null String throws
            // NullPointerException.
            switch (actionName) {
                case "un_follow_user": {
                    MelvodexForum melvodexForum = forumStatus.melvodexForum;
                    // The unfollow request runs on the io scheduler and reports to
                    // UnfollowSubscriber on the main thread, bound to the activity's lifecycle.
                    new UnfollowUserAction(this.context.activity, melvodexForum)
                            .unfollow(androidx.room.m_2.Y(this.context.userId))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(((BaseActivity) this.context.activity).bindLifecycle())
                            .subscribe(new UnfollowSubscriber());
                    // The adapter is refreshed right after subscribing, before the unfollow
                    // request has finished.
                    if (this.context.cardActionHandler != null && this.context.cardActionHandler instanceof FeedAdapter) {
                        ((FeedAdapter) this.context.cardActionHandler).notifyDataSetChanged();
                    }
                }
                break;
                case "un_subscribe_sytaria": {
                    SubscriptionManager subscriptionManager = new SubscriptionManager(context.activity);
                    Sytaria sytaria = new Sytaria();
                    // The sytaria is identified only by the topic's forum id. It is removed both
                    // through a sync call against the forum and from the local subscription
                    // record.
                    sytaria.setSytariaId(context.topic.getForumId());
                    // The sync call uses the freshly loaded status, while the local removal uses
                    // the context's forum.
                    subscriptionManager.syncUnsubscribe(sytaria, forumStatus);
                    subscriptionManager.unsubscribe(sytaria, context.melvodexForum);
                }
                break;
                case "un_subscribe_topic": {
                    new TopicUnsubscriber(this.context.activity).unsubscribeTopic(forumStatus, this.context.topic);
                }
                break;
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorString) {

    }
}
