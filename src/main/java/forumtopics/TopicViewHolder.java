/*
 * Holds the views of one announcement or sticky-topic row, each looked up by id once when the
 * holder is made so that binding can set them directly. StatusView is the title. Each call to
 * updateState sets both the style and the strike-through, so a reused row never keeps the look of
 * its previous topic.
 */
package forumtopics;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.socialknowledge.airforums.R;

/**
 * Row of an announcement or sticky topic: its icon, new-post mark, title, author and time.
 */
public final class TopicViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final View indicator;
    public final View divider;
    public final StatusView statusView;
    public final TextView timeView;
    public final TextView authorView;
    public final ImageView pointView;

    public TopicViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.topic_icon);
        indicator = itemView.findViewById(R.id.topic_new_indicator);
        divider = itemView.findViewById(R.id.topic_divider);
        // The title is assigned as a StatusView, so the layout's topic_title view must be of that
        // class, or this assignment throws ClassCastException.
        statusView = itemView.findViewById(R.id.topic_title);
        timeView = itemView.findViewById(R.id.topic_time);
        authorView = itemView.findViewById(R.id.topic_author);
        pointView = itemView.findViewById(R.id.topic_point_view);
    }

    /** A topic's title: bold while it has new posts, struck through once deleted. */
    public static final class StatusView extends AppCompatTextView {
        public StatusView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void updateState(boolean deleted, boolean newPost) {
            setTypeface(null, newPost ? Typeface.BOLD : Typeface.NORMAL);
            // Only the strike-through bit is set or cleared and the other paint flags are kept. A
            // recycled row that showed a deleted topic therefore loses the line when it is bound
            // as not deleted.
            setPaintFlags(deleted ? getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
