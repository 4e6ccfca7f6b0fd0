package app.feed;

import androidx.recyclerview.widget.RecyclerView;

import ads.AdViewHolder;
import ads.ForumAdController;

public final class AdapterPositionRefresher extends ForumAdController.AdShownListener {
    public final FeedListAdapter adapter;
    public final AdViewHolder viewHolder;

    public AdapterPositionRefresher(FeedListAdapter adapter, AdViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onAdShown() {
        // The holder may already be detached or recycled when the ad arrives; NO_POSITION skips
        // the refresh.
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        adapter.notifyItemChanged(position);
    }
}
