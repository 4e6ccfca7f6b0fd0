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
        // A slot whose ads all failed leaves the list, so that the card before it ends the list
        // again and the list, laid out anew, asks for the next page.
        Object item = adapter.getItems().get(position);
        if (item instanceof ForumAdController && androidx.navigation.fragment.d_2.U(((ForumAdController) item).ads)) {
            adapter.getItems().remove(position);
            adapter.notifyItemRemoved(position);
            return;
        }
        adapter.notifyItemChanged(position);
    }
}
