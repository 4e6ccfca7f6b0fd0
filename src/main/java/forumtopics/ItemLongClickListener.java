/*
 * Maps a long press on a topic-list row to a card action on TopicCardAdapter. The action is chosen
 * from the class of the adapter's item at the holder's current position: a Sytaria gets its
 * long-click action, and any other item gets the discussion card's more action.
 */
package forumtopics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

/**
 * A long press on a row of a forum's topic list: the menu of the subforum or the topic at the row.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final TopicCardAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ItemLongClickListener(TopicCardAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            // A row with no position reports the long press as not handled.
            return false;
        }
        adapter.onCardAction(adapter.getItem(position) instanceof Sytaria
                ? CardActionName.TrendingCard_ForumFeed_SytaRia_NestedItem_LongClick
                : CardActionName.DiscussionCard_MoreAction, position);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
