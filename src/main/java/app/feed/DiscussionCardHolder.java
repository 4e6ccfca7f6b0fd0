/*
 * Shows one feed item, a Topic or a ForumFeedItem, in a reused card view and turns taps on it into
 * card actions. bind records the item's kind in forumCard. The click listeners, set once in the
 * constructor, read that flag at tap time, so one holder serves both kinds. Each tap goes to
 * whichever FeedAdapter bound the holder, with the holder's current binding position.
 */
package app.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

import app.forumfeed.ForumFeedItem;
import forums.ForumManager;

/**
 * A feed card for one topic (forum, author, title, latest reply) or one forum entry (forum,
 * description, follow button). Its taps go to the adapter with the card's position.
 */
public final class DiscussionCardHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter that created the holder; boundTo falls back to it when the binding adapter is
     * not a FeedAdapter.
     */
    public final FeedAdapter adapter;
    public final ImageView forumIcon;
    public final TextView forumName;
    public final ImageView avatar;
    public final TextView userName;
    public final TextView title;
    public final TextView content;
    public final View moreIcon;
    public final TextView followButton;
    /** A trending list card's link to the whole popular list. */
    public final View seeMore;
    /**
     * Rewritten by every bind; a tap uses the kind from the latest bind, not the one at creation.
     */
    public boolean forumCard;

    public DiscussionCardHolder(View itemView, FeedAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        forumIcon = itemView.findViewById(R.id.feed_card_forum_icon);
        forumName = itemView.findViewById(R.id.feed_card_forum_name);
        avatar = itemView.findViewById(R.id.feed_card_avatar);
        userName = itemView.findViewById(R.id.feed_card_user_name);
        title = itemView.findViewById(R.id.feed_card_topic_title);
        content = itemView.findViewById(R.id.feed_card_content);
        moreIcon = itemView.findViewById(R.id.feed_card_more);
        followButton = itemView.findViewById(R.id.feed_card_follow);
        seeMore = itemView.findViewById(R.id.feed_card_see_more);
        itemView.setOnClickListener(v -> send(forumCard ? CardActionName.FeedFollowForumCard_ItemClickAction
                : CardActionName.DiscussionCard_ItemClickAction));
        forumIcon.setOnClickListener(v -> send(forumCard ? CardActionName.FeedFollowForumCard_ItemClickAction
                : CardActionName.DiscussionCard_ForumHeaderIconClickAction));
        avatar.setOnClickListener(v -> send(CardActionName.DiscussionCard_UserHeaderIconClickAction));
        moreIcon.setOnClickListener(v -> send(forumCard ? CardActionName.FeedFollowForumCard_MoreAction
                : CardActionName.DiscussionCard_MoreAction));
        followButton.setOnClickListener(v -> send(CardActionName.FeedFollowForumCard_FollowAction));
        // Goes to primaryCallback rather than onCardAction, so it reaches the trending listener;
        // with none set, the tap is dropped.
        seeMore.setOnClickListener(v -> adapter.boundTo(this).primaryCallback.onAction(CardActionName.TrendingCard_Global_TrendingSeeMore, getBindingAdapterPosition()));
    }

    /**
     * While unbound, getBindingAdapterPosition is -1, itemAt returns null and onCardAction sends
     * nothing.
     */
    public void send(CardActionName action) {
        // The feeds share one pool of holders: the tap goes to the adapter that bound this card.
        adapter.boundTo(this).onCardAction(action, getBindingAdapterPosition());
    }

    /**
     * Takes a ForumFeedItem or a Topic; any other item fails the Topic cast. Both paths set every
     * text, since a recycled holder may last have shown the other kind.
     */
    public void bind(Object item) {
        forumCard = item instanceof ForumFeedItem;
        MelvodexForum forum;
        if (forumCard) {
            ForumFeedItem feedItem = (ForumFeedItem) item;
            forum = feedItem.forum;
            title.setText(forum != null ? forum.getName() : "");
            content.setText(forum != null ? forum.getDescription() : "");
            userName.setText("");
        } else {
            Topic topic = (Topic) item;
            forum = topic.getMelvodexForum();
            title.setText(topic.getTitle());
            content.setText(topic.getLastReplyShortContent());
            userName.setText(topic.getDisplayUsername());
            loadImage(topic.getIconUrl(), avatar, R.drawable.default_avatar);
        }
        avatar.setVisibility(forumCard ? View.GONE : View.VISIBLE);
        followButton.setVisibility(forumCard ? View.VISIBLE : View.GONE);
        // A forum already among the user's forums shows as followed.
        followButton.setText(forum != null && ForumManager.Holder.INSTANCE.getForum(forum.getId()) != null ? R.string.following : R.string.follow);
        // The Topic cast runs only for topic cards, because && stops at !forumCard first.
        seeMore.setVisibility(!forumCard && "trendinglist".equals(((Topic) item).getFeedType()) ? View.VISIBLE : View.GONE);
        forumName.setText(forum != null ? forum.getName() : "");
        loadImage(forum != null ? forum.getIconUrl() : null, forumIcon, R.drawable.melvodex_icon_gray);
    }

    /**
     * into(view) cancels any earlier Glide request on the same view, so a recycled card does not
     * end with an earlier item's image.
     */
    public static void loadImage(String url, ImageView view, int placeholder) {
        Glide.with(view).load(url).placeholder(placeholder).into(view);
    }
}
