/*
 * Forwards a tap on a gallery card's forum icon to the listener; with no listener, the tap does
 * nothing.
 */
package app.feed;

import android.view.View;

/**
 * Sends a tap on a gallery card's forum icon with the card's current position.
 */
public final class ForumInfoResponseHandler implements View.OnClickListener {
    public final TrendingCardViewHolder holder;
    public final FeedAdapter.IconClickCallback listener;

    public ForumInfoResponseHandler(TrendingCardViewHolder holder, FeedAdapter.IconClickCallback listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The position is read at tap time, so it follows moves since binding. A detached
            // holder gives -1 (RecyclerView.NO_POSITION), which is passed on unchanged.
            listener.onItemClick(holder.getAdapterPosition());
        }
    }
}
