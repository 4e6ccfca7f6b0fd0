/*
 * Turns a tap on a sytaria row into a card action, passing the holder's sytaria and adapter
 * position; the slot fixed at construction only picks which action name is sent.
 */
package app.gallery;

import android.view.View;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

import cards.CardActionListener;

/**
 * Sends a nested-item click; slot 2 marks it as a subscribed sytaria.
 */
public final class SytariaClickListener implements View.OnClickListener {
    public final CardActionListener listener;
    public final SytariaViewHolder holder;
    public final int position;

    public SytariaClickListener(SytariaViewHolder holder, int position, CardActionListener listener) {
        this.holder = holder;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        CardActionName action = 2 == position ? CardActionName.TrendingCard_ForumFeed_Subscribed_SytaRia_NestedItem_Click : CardActionName.TrendingCard_ForumFeed_SytaRia_NestedItem_Click;
        // The adapter position is read at click time, so a row that moved after binding reports
        // where it is now.
        listener.onCardAction(action, holder.sytaria, holder.getAdapterPosition());
    }
}
