/*
 * Routes a tap on a feed card to the screen or action it leads to. It also builds the deep-link
 * intent that opens a gallery image's thread. handleCardAction acts in a branch only when the
 * response has the type that branch expects, so any other ordinal or response type does nothing.
 * openGalleryThread is reached from the gallery branch, using the forum the adapter finds for the
 * item.
 */
package app.feed2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;
import com.syledor.tapatalkpro.directory.search.CategoryHorizontalActivity;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;

import base.BaseActivity;
import app.card.CardItem;
import app.feed.FeedAdapter;
import app.follow2.ThreadOpener;
import forums.ForumManager;
import app.follow2.ForumRecommender;
import app.thread.ForumOpenIntentBuilder;

public final class CardActionHandler {

    public static void handleCardAction(CardActionName actionName, Object response, BaseActivity baseActivity, FeedAdapter mAdapter) {
        // Branches compare enum ordinal positions, so reordering the constants of the action enum
        // changes which branch runs.
        switch (actionName.ordinal()){
            case 91:
                if (response instanceof MelvodexForum) {
                    MelvodexForum recommendForum = (MelvodexForum) response;
                    recommendForum.setChannel("recommend");
                    new ForumOpenIntentBuilder(baseActivity, recommendForum).openForum();
                }
                break;
            case 5:
                if (response instanceof InterestTagBean) {
                    InterestTagBean interestTagBean = (InterestTagBean) response;
                    CategoryHorizontalActivity.start(baseActivity, interestTagBean);
                }
                break;
            case 99: {
                if (response instanceof FeedGalleryVM) {
                    FeedGalleryVM bean = (FeedGalleryVM) response;
                    // The item's numeric forum id is turned into a string for the adapter lookup.
                    // If no forum is found, openGalleryThread returns without opening anything.
                    openGalleryThread(bean, baseActivity, mAdapter.findForum(String.valueOf(bean.getMelvodexForumId())));
                }
                break;
            }
            case 85: {
                // A topic card may arrive as the Topic itself or wrapped in a CardItem, and both
                // open the same way. A CardItem whose topic is null does nothing.
                Topic topic = null;
                if (response instanceof Topic) {
                    topic = (Topic) response;
                } else if (response instanceof CardItem) {
                    topic = ((CardItem) response).topic;
                }
                if (topic != null) {
                    ThreadOpener.openTopic(1, baseActivity, topic, "account");
                }
                break;
            }
            case 86: {
                BlogListItem blogListItem = null;
                if (response instanceof BlogListItem) {
                    blogListItem = (BlogListItem) response;
                } else if (response instanceof CardItem) {
                    blogListItem = ((CardItem) response).blogItem;
                }
                if (blogListItem != null){
                    // The blog's own forum is used first. If it has none, the forum is looked up
                    // by id through the shared ForumManager instance. When neither yields a forum,
                    // the blog is not opened.
                    MelvodexForum melvodexForum;
                    if (blogListItem.getMelvodexForum() != null) {
                        melvodexForum = blogListItem.getMelvodexForum();
                    } else {
                        melvodexForum = ForumManager.Holder.INSTANCE.getForum(blogListItem.getMelvodexForumId());
                    }
                    if (melvodexForum != null) {
                        blogListItem.openBlog(baseActivity, melvodexForum, true);
                    }
                }
                break;
            }
            case 102:
                if (response instanceof MelvodexForum) {
                    MelvodexForum recommendForum = (MelvodexForum)response;
                    recommendForum.setChannel("recommend");
                    // followForum returns an observable, and nothing is sent until subscribe runs
                    // it, with TokenCallback receiving the outcome.
                    new ForumRecommender(baseActivity).followForum(recommendForum)
                    .subscribe(new TokenCallback());
                }
                break;
        }
    }

    /**
     * Opens a thread from a gallery item through a VIEW intent rather than a direct activity
     * class. It returns silently unless the response is a FeedGalleryVM and the forum is non-null.
     * The Topic built here holds only the forum id, topic id and post id.
     */
    public static void openGalleryThread(Object response, Activity context, MelvodexForum melvodexForum) {
        if (!(response instanceof FeedGalleryVM) || melvodexForum == null) {
            return;
        }
        FeedGalleryVM feedGalleryVM = (FeedGalleryVM) response;
        Topic topic = new Topic();
        topic.setMelvodexForumId(melvodexForum.getId().toString());
        topic.setId(feedGalleryVM.getTopicId());
        topic.setPostId(feedGalleryVM.getPostId());
        int melvodexForumId = melvodexForum.getId();
        OpenThreadBuilder$ThreadParams params = new OpenThreadBuilder$ThreadParams();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(context.getApplication().getPackageName() + "://thread/view_topic"));
        params.forumId = melvodexForumId;
        params.openFrom = 4;
        // The forum id travels twice: as a separate int extra and inside the params object.
        intent.putExtra("melvodex_forum_id", melvodexForumId);
        params.topic = topic;
        intent.putExtra("forum_thread_params", params);
        // This method never sets params.requestCode, so it keeps the value the params object was
        // built with. A non-zero code starts the screen for a result, and zero starts it plainly.
        int requestCode = params.requestCode;
        if (requestCode != 0) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
