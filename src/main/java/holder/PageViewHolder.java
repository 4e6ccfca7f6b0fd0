/*
 * Finds the page row's text view once and keeps the context needed to build its string. The text
 * itself is set by the code that binds this holder.
 */
package holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.socialknowledge.airforums.R;

/**
 * The row at the end of a thread page, telling how much of the topic is left.
 */
public final class PageViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final TextView pageText;

    public PageViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        pageText = itemView.findViewById(R.id.page_text);
    }
}
