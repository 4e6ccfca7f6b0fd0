/*
 * A ViewHolder with no binding of its own; it only wraps the given row view, which supplies the
 * blank space.
 */
package threadview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The blank row at the end of a thread list.
 */
public final class BottomSpaceViewHolder extends RecyclerView.ViewHolder {
    public BottomSpaceViewHolder(View itemView) {
        super(itemView);
    }
}
