/*
 * View holder for a feed message row. It holds the icon and text views, the hosting activity, the
 * forum status and a weak reference to the list adapter. WeakClickDelegate reads that reference to
 * forward clicks without the holder keeping the adapter alive.
 */
package app.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import com.socialknowledge.airforums.R;
import com.melvodex.base.forum.ForumStatus;

import java.lang.ref.WeakReference;

public final class FeedMessageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView text;
    public final BaseActivity activity;
    public final WeakReference<FeedListAdapter> listenerRef;
    public final ForumStatus forumStatus;

    public FeedMessageViewHolder(View itemView, FeedListAdapter listener, ForumStatus forumStatus) {
        super(itemView);

        icon = itemView.findViewById(R.id.message_icon);
        text = itemView.findViewById(R.id.message_text);
        // The item view's context must be a BaseActivity, because this cast throws otherwise.
        activity = (BaseActivity) itemView.getContext();
        this.forumStatus = forumStatus;
        listenerRef = new WeakReference<>(listener);
    }
}
