/*
 * Click listener that forwards a click to the adapter's listener through the holder's weak
 * reference; it does nothing when the adapter has been collected or its listener is null.
 */
package app.feed;

import android.view.View;

public final class WeakClickDelegate implements View.OnClickListener {
    public final FeedMessageViewHolder holder;

    public WeakClickDelegate(FeedMessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listenerRef.get() == null) {
            return;
        }
        View.OnClickListener listener = holder.listenerRef.get().listener;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
