/*
 * Wraps the row view of the forum choice list in a RecyclerView view holder; the holder adds no
 * fields or binding of its own.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows of the forum choice list of a new topic.
 */
public final class ForumInfoResponseHandler {
    /** One forum row; a tap on it reports the row's position. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
