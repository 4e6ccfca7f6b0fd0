/*
 * Binds gallery items on top of FeedListAdapter. Each FeedGalleryVM gets view type 0 and its own
 * holder, and every other item goes to the parent adapter. A tap on a gallery card calls
 * onCardAction with the holder's current position. That call builds a VIEW intent for the post's
 * thread and starts it from the listener, cast to FeedGalleryActivity.
 */
package com.syledor.tapatalkpro.activity.forum.feed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.activity.R;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;

import app.feed.CardActionListener;
import app.feed.FeedListAdapter;

import ja.FeedGalleryViewHolder;

import app.card.CardActionHandler;

public final class FeedGalleryAdapter extends FeedListAdapter implements CardActionHandler, CardActionListener {
    /**
     * Must be a FeedGalleryActivity or null; onCardAction casts it to read forumId and to start
     * the thread screen.
     */
    public final ItemActionListener listener2;

    public interface ItemActionListener {
    }

    public FeedGalleryAdapter(FeedGalleryActivity feedGalleryActivity, ItemActionListener itemActionListener) {
        super(feedGalleryActivity, null);
        this.listener2 = itemActionListener;
    }

    @Override
    public final void onCardAction(CardActionName cardActionName, int position) {
        ItemActionListener itemActionListener = this.listener2;
        if (itemActionListener != null) {
            // getAdapterPosition can be -1 or past the end while the list changes. Such positions
            // give null, which fails the instanceof test, so the tap does nothing.
            Object item = (position < 0 || position >= getItemCount()) ? null : getItem(position);
            FeedGalleryActivity feedGalleryActivity = (FeedGalleryActivity) itemActionListener;
            if (cardActionName == CardActionName.FeedGalleryCard_ItemClickAction && (item instanceof FeedGalleryVM)) {
                FeedGalleryVM feedGalleryVM = (FeedGalleryVM) item;
                Topic topic = new Topic();
                topic.setId(feedGalleryVM.getTopicId());
                topic.setPostId(feedGalleryVM.getPostId());
                int forumId = feedGalleryActivity.forumId;
                OpenThreadBuilder$ThreadParams openThreadBuilder$ThreadParams = new OpenThreadBuilder$ThreadParams();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(feedGalleryActivity.getApplication().getPackageName() + "://thread/view_topic"));
                openThreadBuilder$ThreadParams.forumId = forumId;
                openThreadBuilder$ThreadParams.openFrom = 4;
                intent.putExtra("melvodex_forum_id", forumId);
                openThreadBuilder$ThreadParams.topic = topic;
                intent.putExtra("forum_thread_params", openThreadBuilder$ThreadParams);
                // The requestCode of the fresh params object picks the launch: a nonzero code
                // starts the screen for a result, zero starts it plainly.
                int requestCode = openThreadBuilder$ThreadParams.requestCode;
                if (requestCode != 0) {
                    feedGalleryActivity.startActivityForResult(intent, requestCode);
                } else {
                    feedGalleryActivity.startActivity(intent);
                }
            }
        }
    }

    @Override
    public final void removeItem(Object obj) {
        getItems().remove(obj);
        // When the last item is removed, a no-data placeholder row is added so the list never
        // becomes empty.
        if (getItems().size() == 0) {
            getItems().add("nodata_view_card");
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemViewType(int position) {
        // View type 0 marks gallery items; onCreateViewHolder and onBindViewHolder test for it to
        // choose the gallery holder.
        return getItem(position) instanceof FeedGalleryVM ? 0 : super.getItemViewType(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            ((FeedGalleryViewHolder) holder).bind((FeedGalleryVM) getItems().get(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType != 0) {
            return super.onCreateViewHolder(viewGroup, viewType);
        }
        final FeedGalleryViewHolder holder = new FeedGalleryViewHolder(this.inflater.inflate(R.layout.layout_feed_gallery_item, viewGroup, false));
        // The position is read at click time, not when the holder is created, so it stays correct
        // after items are inserted or removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FeedGalleryAdapter.this.onCardAction(CardActionName.FeedGalleryCard_ItemClickAction, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public final void onEmpty() {
    }
}
