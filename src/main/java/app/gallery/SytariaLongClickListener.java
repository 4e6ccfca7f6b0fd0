/*
 * Turns a long press on a sytaria row into a card action for the listener, like the tap listener,
 * but with the long-click action names.
 */
package app.gallery;

import android.view.View;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

import cards.CardActionListener;

/**
 * Sends a long click; slot 2 marks it as a subscribed sytaria. The event is never consumed.
 */
public final class SytariaLongClickListener implements View.OnLongClickListener {
    public final CardActionListener listener;
    public final SytariaViewHolder holder;
    public final int position;

    public SytariaLongClickListener(SytariaViewHolder holder, int position, CardActionListener listener) {
        this.holder = holder;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public final boolean onLongClick(View v) {
        CardActionName action = 2 == position ? CardActionName.TrendingCard_ForumFeed_Subscribed_SytaRia_NestedItem_LongClick : CardActionName.TrendingCard_ForumFeed_SytaRia_NestedItem_LongClick;
        // The sytaria and adapter position are read from the holder at press time, so a rebound
        // row reports its current item.
        listener.onCardAction(action, holder.sytaria, holder.getAdapterPosition());
        return false;
    }
}
