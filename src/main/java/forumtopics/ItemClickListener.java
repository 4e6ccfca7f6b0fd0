/*
 * Turns a tap on a topic-list row into a card action on TopicCardAdapter. The holder gives its
 * position at tap time, the class of the adapter's item at that position picks the action name,
 * and the adapter receives both the action and the position.
 */
package forumtopics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

/**
 * A tap on a row of a forum's topic list: a subforum's row opens the subforum, a topic's the topic;
 * sent to the adapter at the row's current position.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final TopicCardAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ItemClickListener(TopicCardAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // NO_POSITION comes back while the row is leaving the list, and the tap is then dropped.
        if (position != RecyclerView.NO_POSITION) {
            adapter.onCardAction(adapter.getItem(position) instanceof Sytaria
                    ? CardActionName.TrendingCard_ForumFeed_SytaRia_NestedItem_Click
                    : CardActionName.DiscussionCard_ItemClickAction, position);
        }
    }
}
