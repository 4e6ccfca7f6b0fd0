/*
 * Builds and runs the more menu of a feed card. A caller fills the public fields it needs and
 * calls one of the show methods, which collects action keys. showMenu turns those keys into labels
 * and always puts "show less" last. A choice either removes the item through the adapter or passes
 * its key to run, which starts a forum request whose callback receives this context.
 */
package app.feed;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.bean.BlogListItem;

import java.util.ArrayList;

import app.card.CardActionHandler;
import app.forum.core.ForumActionRequest;
import app.forumfeed.ForumFeedItem;
import base.BaseActivity;

/**
 * The more menu of a feed card: "show less" of the card, and for a topic opening its link,
 * unfollowing its author or unsubscribing, each once the forum is ready.
 */
public final class ForumActionContext {
    public final BaseActivity activity;
    public FeedAdapter adapter;
    public CardActionHandler cardActionHandler;
    public ForumFeedItem feedItem;
    public MelvodexForum forum;
    public MelvodexForum melvodexForum;
    public Topic topic;
    public String forumId;
    public String itemId;
    public String userId;
    public String feedType;
    public String forumName;
    public Object itemData;
    /** Shown while a topic's link loads. */
    public ProgressDialog dialog;

    public ForumActionContext(BaseActivity activity) {
        this.activity = activity;
    }

    /** The menu of a forum entry. */
    public void show() {
        // No actions are passed, so the menu holds only "show less". adapter must already be set,
        // because that entry calls adapter.removeItem.
        showMenu(new ArrayList<>(), feedItem);
    }

    public void showForBlog(BlogListItem blog, FeedAdapter adapter) {
        this.adapter = adapter;
        showMenu(new ArrayList<>(), blog);
    }

    public void showForTopic(Topic topic, FeedAdapter adapter, boolean isForumFeed) {
        this.topic = topic;
        this.adapter = adapter;
        // The same FeedAdapter also serves as the card action handler.
        this.cardActionHandler = adapter;
        this.melvodexForum = topic.getMelvodexForum();
        this.userId = topic.getAuthorId();
        ArrayList<String> actions = new ArrayList<>();
        // Without the topic's forum there is nothing to load, so the menu falls back to "show
        // less" alone. Example: a follows_feed topic outside a forum feed gets open_link and
        // un_follow_user, and a subscribe_topic topic gets open_link and un_subscribe_topic.
        if (melvodexForum != null) {
            actions.add("open_link");
            if ("follows_feed".equals(topic.getFeedType()) && !isForumFeed) {
                actions.add("un_follow_user");
            } else if ("subscribe_forum".equals(topic.getFeedType())) {
                actions.add("un_subscribe_sytaria");
            } else if ("subscribe_topic".equals(topic.getFeedType())) {
                actions.add("un_subscribe_topic");
            }
        }
        showMenu(actions, topic);
    }

    /** Lists the actions, then "show less", which takes the item out of the feed. */
    public void showMenu(final ArrayList<String> actions, final Object item) {
        ArrayList<String> labels = new ArrayList<>();
        for (String action : actions) {
            // Labels follow the order of the actions, so label i belongs to actions.get(i). Every
            // key other than open_link and un_follow_user gets the unsubscribe label, including
            // both subscription keys.
            labels.add(activity.getString(action.equals("open_link") ? R.string.open_in_broswer
                    : action.equals("un_follow_user") ? R.string.unfollow : R.string.unsubscribe));
        }
        labels.add(activity.getString(R.string.showless));
        new AlertDialog.Builder(activity).setItems(labels.toArray(new String[0]), (d, which) -> {
            // "Show less" is always at index actions.size(). With two actions, which 0 and 1 run
            // them and 2 removes the item.
            if (which == actions.size()) {
                adapter.removeItem(item);
            } else {
                run(actions.get(which));
            }
        }).show();
    }

    public void run(String action) {
        // A new request is made for every choice. The progress dialog is stored on this context,
        // and the link callback is given this context.
        ForumActionRequest request = new ForumActionRequest(activity, melvodexForum);
        if (action.equals("open_link")) {
            dialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading));
            request.load(false, new ForumLinkCallback(this));
        } else {
            request.load(false, new ForumActionCallback(this, action));
        }
    }
}
