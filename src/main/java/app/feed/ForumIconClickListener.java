/*
 * Forwards a click on a trending card's forum icon to the icon callback, passing the holder's
 * adapter position at click time. Nothing happens when no callback was given.
 */
package app.feed;

import android.view.View;

public final class ForumIconClickListener implements View.OnClickListener {

    public final TrendingCardViewHolder2 holder;
    public final FeedAdapter.IconClickCallback listener;

    public ForumIconClickListener(TrendingCardViewHolder2 holder,
                                  FeedAdapter.IconClickCallback listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            ((FeedAdapter.IconClickCallback) listener).onItemClick(holder.getAdapterPosition());
        }
    }
}
