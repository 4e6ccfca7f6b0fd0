/*
 * Forwards a click on the card's view-all button to the primary action callback, with the holder's
 * primaryAction and adapter position.
 */
package app.feed;

import android.view.View;

public final class PrimaryActionClickListener implements View.OnClickListener {

    public final TrendingCardViewHolder2 holder;
    public final FeedAdapter.PrimaryActionCallback listener;

    public PrimaryActionClickListener(TrendingCardViewHolder2 holder,
                                      FeedAdapter.PrimaryActionCallback listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // primaryAction is read at click time, so its latest value is sent; a null action skips
        // the call.
        if (listener != null && holder.primaryAction != null) {
            ((FeedAdapter.PrimaryActionCallback) listener).onAction(holder.primaryAction, holder.getAdapterPosition());
        }
    }
}
