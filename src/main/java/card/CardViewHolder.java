/*
 * Binds a topic to a card row and sends the card's taps to a FeedItemListener by adapter position.
 * The constructor finds the views and wires the tap and menu clicks once; bind then fills the text
 * and sets each view's visibility every time the holder is reused. loggedIn is read during bind,
 * so it must be set before bind is called.
 */
package card;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.postlib.model.Topic;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

import app.forum.core.BirthdayFormatter;
import app.forum.core.StringUtils;
import feed.FeedItemListener;

/**
 * A topic drawn as a card: title (bold while unread), author, time and replies, and its forum
 * where asked. A tap opens the topic and the card's more button shows its menu, both through the
 * listener.
 */
public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView authorView;
    public final TextView timeView;
    public final TextView forumView;
    public final View moreView;
    public final int viewType;
    public final FeedItemListener listener;
    /** Whether the reader is signed in; a guest's card has no menu. */
    public boolean loggedIn;

    public CardViewHolder(View itemView, int viewType, boolean showForum, FeedItemListener listener) {
        super(itemView);
        this.viewType = viewType;
        this.listener = listener;
        titleView = itemView.findViewById(R.id.card_title);
        authorView = itemView.findViewById(R.id.card_author);
        timeView = itemView.findViewById(R.id.card_time);
        forumView = itemView.findViewById(R.id.card_forum);
        moreView = itemView.findViewById(R.id.card_more);
        // This is only the starting state; bind sets it again from the topic.
        forumView.setVisibility(showForum ? View.VISIBLE : View.GONE);
        // Both taps go through onAction, which reads the position at tap time, so a recycled
        // holder reports the item it currently shows.
        itemView.setOnClickListener(v -> onAction(CardActionName.DiscussionCard_ItemClickAction));
        moreView.setOnClickListener(v -> onAction(CardActionName.DiscussionCard_MoreAction));
    }

    private void onAction(CardActionName action) {
        // A holder being removed or laid out has NO_POSITION (-1); such a tap is dropped instead
        // of reporting a bad index.
        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onCardAction(action, getAdapterPosition());
        }
    }

    public final void bind(Topic topic, int viewType, boolean showForum, boolean showAuthor, boolean showPreview) {
        titleView.setText(topic.getTitle());
        titleView.getPaint().setFakeBoldText(topic.getNewPost());
        // An empty display name falls back to the login name.
        String author = StringUtils.isEmpty(topic.getAuthorDisplayName()) ? topic.getAuthorName() : topic.getAuthorDisplayName();
        authorView.setText(author);
        authorView.setVisibility(showAuthor && !StringUtils.isEmpty(author) ? View.VISIBLE : View.GONE);
        // The plural is picked by count, so 1 and 5 replies get different wording.
        String replies = itemView.getResources().getQuantityString(R.plurals.card_replies, topic.getReplyCount(), topic.getReplyCount());
        // A timestamp of 0 leaves just the reply text; otherwise the relative time comes first, as
        // in "2h · 5 replies".
        timeView.setText(topic.getTimeStamp() != 0 ? BirthdayFormatter.formatRelativeTime(itemView.getContext(), topic.getTimeStamp()) + " · " + replies : replies);
        if (showForum && topic.getMelvodexForum() != null) {
            forumView.setText(topic.getMelvodexForum().getName());
        }
        // Visibility is set on every bind because a recycled holder may still show an earlier
        // topic's forum.
        forumView.setVisibility(showForum && topic.getMelvodexForum() != null ? View.VISIBLE : View.GONE);
        moreView.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // A preview replaces the author line, so author "ann" and preview "ok" show "ann: ok".
        if (showPreview && !StringUtils.isEmpty(topic.getLastReplyShortContent())) {
            authorView.setText(author + ": " + topic.getLastReplyShortContent());
        }
    }
}
