/*
 * Forwards a tap on a gallery card's more icon to the listener, together with the holder's current
 * more action.
 */
package app.feed;

import android.view.View;

/**
 * Sends a tap on a gallery card's more icon, with the card's more action and current position.
 */
public final class ForumListResponseHandler implements View.OnClickListener {
    public final TrendingCardViewHolder holder;
    public final FeedAdapter.SecondaryActionCallback listener;

    public ForumListResponseHandler(TrendingCardViewHolder holder, FeedAdapter.SecondaryActionCallback listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both the action and the position are read when tapped, so they match the latest binding.
        // A tap before any more action is set is ignored.
        if (listener != null && holder.getTrendingMoreAction() != null) {
            listener.onAction(holder.getTrendingMoreAction(), holder.getAdapterPosition());
        }
    }
}
