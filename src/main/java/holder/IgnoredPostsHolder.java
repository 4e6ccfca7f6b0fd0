/*
 * Binds the tap handler once, when the holder is created, rather than on each bind.
 */
package holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.socialknowledge.airforums.R;

import callback.PostActionHandler;

/**
 * The row standing for posts of ignored users; tapping it shows them.
 */
public final class IgnoredPostsHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public IgnoredPostsHolder(View itemView, PostActionHandler handler) {
        super(itemView);
        textView = itemView.findViewById(R.id.ignored_text);
        // The position is read at tap time, so the handler gets the row's current position. That
        // position is NO_POSITION (-1) while the row is leaving the list.
        itemView.setOnClickListener(v -> handler.onIgnoredClick(getAdapterPosition()));
    }
}
