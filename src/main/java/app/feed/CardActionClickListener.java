/*
 * Forwards a click to the ActionHandler with the holder's see-more action and the holder's current
 * adapter position. It does nothing when the listener or that action is null.
 */
package app.feed;

import android.view.View;

public final class CardActionClickListener implements View.OnClickListener {
    public final TrendingCardViewHolder holder;
    public final ActionHandler listener;

    public CardActionClickListener(TrendingCardViewHolder holder, ActionHandler listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null && holder.getSeeMoreAction() != null) {
            int position = holder.getAdapterPosition();
            ((ActionHandler) listener).onAction(holder.getSeeMoreAction(), position);
        }

    }
}
