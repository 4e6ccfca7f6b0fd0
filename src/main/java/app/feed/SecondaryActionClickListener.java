/*
 * Forwards a click on the card's more-action icon to the secondary action callback, with the
 * holder's current secondaryAction and adapter position.
 */
package app.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SecondaryActionClickListener implements View.OnClickListener {

    public final TrendingCardViewHolder2 holder;
    public final FeedAdapter.SecondaryActionCallback listener;

    public SecondaryActionClickListener(TrendingCardViewHolder2 holder,
                                        FeedAdapter.SecondaryActionCallback listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive while the holder has no adapter position are dropped, so the callback
        // never receives -1.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            // holder not bound
            return;
        }
        if (listener != null && holder.secondaryAction != null) {
            ((FeedAdapter.SecondaryActionCallback) listener).onAction(holder.secondaryAction, holder.getAdapterPosition());
        }
    }
}
