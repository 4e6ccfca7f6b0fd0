/*
 * Adapts a gallery card's item list to image rows. The card appends items, each row is bound as a
 * FeedGalleryVM, and a tap is passed to the card callbacks with the tapped item and its position.
 */
package app.feed.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.forum.ForumStatus;
import com.syledor.tapatalkpro.activity.R;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;

import java.util.ArrayList;

import app.feed.FeedAdapter;
import ja.FeedGalleryViewHolder;

/**
 * The images of a gallery card. A tap on one is sent as a gallery item action.
 */
public final class RecommendFeedAdapter extends RecyclerView.Adapter<FeedGalleryViewHolder> {
    public final Activity activity;
    public ForumStatus forumstatus;
    public final FeedAdapter.CardCallbacks listener;
    public final ArrayList<Object> items = new ArrayList<>();

    public RecommendFeedAdapter(Activity activity, ForumStatus forumStatus, FeedAdapter.CardCallbacks listener) {
        this.activity = activity;
        this.forumstatus = forumStatus;
        this.listener = listener;
    }

    public ArrayList<Object> currentItems() {
        // The live list is returned, so changes made through it are what the adapter shows.
        return items;
    }

    public void addItems(ArrayList<?> list) {
        // Nothing is notified here; the caller must notify the adapter before the new rows appear.
        items.addAll(list);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FeedGalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final FeedGalleryViewHolder holder = new FeedGalleryViewHolder(activity.getLayoutInflater()
                .inflate(R.layout.layout_feed_gallery_item, parent, false));
        // One listener is set per holder at creation and serves every later binding, because it
        // looks up the position at tap time.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // The bounds check skips -1 from a detached holder, and a position left stale after
            // the list shrank.
            if (listener != null && position >= 0 && position < items.size()) {
                listener.dispatch(CardActionName.FeedGalleryCard_ItemClickAction, items.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(FeedGalleryViewHolder holder, int position) {
        // Every item must be a FeedGalleryVM; anything else throws ClassCastException here.
        holder.bind((FeedGalleryVM) items.get(position));
    }
}
