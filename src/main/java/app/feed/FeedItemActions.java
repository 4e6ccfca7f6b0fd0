/*
 * Static helpers that turn a feed item into navigation or a menu. openFeedItem checks the item's
 * runtime type (Topic, BlogListItem or ForumFeedItem) and then the item's feed type to choose how
 * to open it. It records that feed type so the click can be tracked at the end. openTopicPost and
 * showTopicCardMenu work only on topics, and openForumProfile starts a profile screen through a
 * VIEW intent. showItemMenu fills a ForumActionContext and shows the menu that matches the item's
 * type.
 */
package app.feed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import base.BaseActivity;
import app.card.CardActionHandler;
import app.follow2.ThreadOpener;
import app.forum.core.StringUtils;
import app.forumfeed.ForumFeedItem;
import app.menu.TopicCardMenu;
import app.thread.ForumOpenIntentBuilder;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.action.NoOpActionCallback;
import com.melvodex.base.network.engine.HttpEngine;
import com.melvodex.base.util.OpenForumProfileBuilder;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.model.TopicReplyInfoBean;

/**
 * Static actions on a single feed item: opening it, opening a forum
 * profile and showing the item's menus.
 */
public final class FeedItemActions {

    /**
     * Opens a feed item (topic, blog or forum item) according to its type.
     * When {@code needTracking} is set, the click is also tracked.
     */
    public static void openFeedItem(BaseActivity activity, Object item, boolean needTracking) {
        // Stays empty when the item matches none of the three types, and an empty type skips the
        // tracking at the end.
        String feedType = "";
        AjaxActionHelper ah = new AjaxActionHelper(activity);
        if (item instanceof Topic) {
            feedType = ((Topic) item).getFeedType();
            // A trending topic needs both last-reply content and author for this branch; without
            // them it falls through to the final else, which also opens with code 1.
            if ("trending".equalsIgnoreCase(((Topic) item).getFeedType())
                    && !StringUtils.isEmpty(((Topic) item).getLastReplyShortContent())
                    && !StringUtils.isEmpty(((Topic) item).getLastReplyAuthorName())) {
                ThreadOpener.openTopic(1, activity, (Topic) item, needTracking);
            } else if ("subscribe_topic".equalsIgnoreCase(((Topic) item).getFeedType()) && !StringUtils.isEmpty(((Topic) item).getPostId())) {
                ThreadOpener.openTopic(4, activity, (Topic) item, needTracking);
            } else if ("follows_feed".equalsIgnoreCase(((Topic) item).getFeedType())) {
                // This changes the caller's Topic: when the d0 check passes and the first reply
                // has a post id, the topic takes that id before it is opened with code 4.
                if (androidx.navigation.fragment.d_2.d0(((Topic) item).getReplyList()) && ((Topic) item).getReplyList().get(0) != null
                        && StringUtils.isNotEmpty(((Topic) item).getReplyList().get(0).getPostId())) {
                    ((Topic) item).setPostId(((Topic) item).getReplyList().get(0).getPostId());
                }
                ThreadOpener.openTopic(4, activity, (Topic) item, needTracking);
            } else {
                ThreadOpener.openTopic(1, activity, (Topic) item, needTracking);
            }
        } else if (item instanceof BlogListItem) {
            feedType = ((BlogListItem) item).getFeedType();
            // The forum may be null here; openBlog still runs, but the feed log request below is
            // sent only when a forum exists.
            MelvodexForum melvodexForum = ((BlogListItem) item).getMelvodexForum();
            ((BlogListItem) item).openBlog(activity, melvodexForum, needTracking);
            if (melvodexForum != null) {
                int melvodexForumId = melvodexForum.getId();
                String originId = ((BlogListItem) item).getBlogId();
                // The log URL carries the forum id, the blog's feed type and the blog id;
                // NoOpActionCallback ignores the response, so opening the blog does not depend on
                // it.
                String url = HttpEngine.buildUrl(activity,
                        "https://apis.feedlog.example/log/log_feed?fid=" + melvodexForumId + "&type=" + ((BlogListItem) item).getFeedType() + "&tid=" + originId, true, true, true);
                NoOpActionCallback callback = new NoOpActionCallback();
                ah.ajaxAction.getObject(url, callback);
            }
        } else if (item instanceof ForumFeedItem) {
            MelvodexForum td = ((ForumFeedItem) item).forum;
            feedType = ((ForumFeedItem) item).feedType;
            // A forum item without a forum returns before the tracking step, so no click is
            // recorded for it.
            if (td == null) {
                return;
            }
            // Followed-forum items open the forum plainly; every other forum feed type also passes
            // the forum's URL as the "shortcutURL" extra.
            if ("follows_forum_feed".equals(feedType)) {
                new ForumOpenIntentBuilder(activity, td).openForum();
            } else {
                Bundle data = new Bundle();
                data.putString("shortcutURL", td.getUrl());
                ForumOpenIntentBuilder intentBuilder = new ForumOpenIntentBuilder(activity, td);
                intentBuilder.extras = data;
                intentBuilder.openForum();
            }
        }
        // A click is tracked, labelled "Item", only when a feed type was found and the caller
        // asked for tracking.
        if (!StringUtils.isEmpty(feedType)) {
            if (needTracking) {
                MelvodexTracker.getInstance().trackClick(feedType, "Item");
            }
        }
    }

    /** Opens {@code userId}'s profile in {@code td}'s forum context. */
    public static void openForumProfile(BaseActivity activity, String userId, String userName, String userIcon, MelvodexForum td) {
        // td must not be null, because its id is read before anything else is done.
        int forumId = td.getId();
        Intent i = new Intent("android.intent.action.VIEW");
        OpenForumProfileBuilder.ProfileParams fp = new OpenForumProfileBuilder.ProfileParams();
        // The URI uses the app's own package name as its scheme, so the VIEW intent goes to an
        // activity that is registered for that profile path.
        i.setData(Uri.parse(activity.getApplicationContext().getPackageName() + "://profile/view_forum_profile"));
        fp.forumId = forumId;
        i.putExtra("melvodex_forum_id", forumId);
        fp.userName = userName;
        fp.userId = userId;
        fp.avatarUrl = userIcon;
        fp.fromFeed = true;
        i.putExtra("forum_profile", fp);
        // Starts the activity for a result only when the params carry a nonzero request code;
        // otherwise it starts a plain activity.
        if (fp.requestCode != 0) {
            activity.startActivityForResult(i, fp.requestCode);
        } else {
            activity.startActivity(i);
        }
    }

    /** Opens the first reply of {@code item} as a topic-post destination. */
    public static void openTopicPost(BaseActivity activity, Topic item, boolean needTracking) {
        // Requires a non-empty reply list, because get(0) throws otherwise.
        TopicReplyInfoBean replyInfoBean = item.getReplyList().get(0);
        // A new Topic holding only the id, title, forum id and first reply's post id is opened, so
        // the caller's item is left unchanged.
        Topic topic = new Topic();
        topic.setId(item.getId());
        topic.setTitle(item.getTitle());
        topic.setMelvodexForumId(item.getMelvodexForumId());
        topic.setPostId(replyInfoBean.getPostId());
        // This follows the same convention as openFeedItem: with no post id the topic opens with
        // code 1, and with a post id (for example "123") it opens with code 4.
        int requestCode = StringUtils.isEmpty(topic.getPostId()) ? 1 : 4;
        ThreadOpener.openTopic(requestCode, activity, topic, needTracking);
    }

    /**
     * Builds and shows the action menu appropriate to {@code item}'s type.
     */
    public static void showItemMenu(BaseActivity activity, Object item, FeedAdapter adapter) {
        ForumActionContext formActions = new ForumActionContext(activity);
        if (item instanceof ForumFeedItem) {
            formActions.feedItem = (ForumFeedItem) item;
            formActions.adapter = adapter;
            // Keeps a forum already set on the context; otherwise uses the item's forum.
            if (formActions.forum == null) {
                formActions.forum = ((ForumFeedItem) item).forum;
            }
            // The menu is shown only once a forum is known; a forum item that has no forum shows
            // nothing.
            if (formActions.forum != null) {
                formActions.forumId = String.valueOf(formActions.forum.getId());
                formActions.itemId = ((ForumFeedItem) item).id;
                formActions.userId = formActions.forum.getUserId();
                formActions.feedType = ((ForumFeedItem) item).feedType;
                formActions.forumName = formActions.forum.getName();
                formActions.itemData = ((ForumFeedItem) item).data;
                formActions.show();
            }
        } else if (item instanceof BlogListItem) {
            // Blog items also need a forum before any menu is shown.
            if (((BlogListItem) item).getMelvodexForum() != null) {
                formActions.showForBlog((BlogListItem) item, adapter);
            }
        } else if (item instanceof Topic) {
            // Topics always get a menu, and the menu is told whether the topic comes from a forum
            // feed.
            formActions.showForTopic((Topic) item, adapter, ((Topic) item).isForumFeedTopic());
        }
    }

    public static void showTopicCardMenu(BaseActivity activity, CardActionHandler listener, ForumStatus forumStatus, Topic item) {
        TopicCardMenu menu = new TopicCardMenu(activity, forumStatus);
        // The source label is the unread-tab variant when the topic is shown on the home unread or
        // subscribe tab.
        String from = "";
        if (item.isHomeUnreadTab() || item.isHomeSubscribeTab()) {
            from = "channel_forumnormalcard_unreadtab";
        } else {
            from = "channel_forumnormalcard";
        }
        menu.create(listener, item, item.isSytaRiaCard() ? from : from).show();
    }


}
