/*
 * A RecyclerView holder that carries a removal listener for its row.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row that can be removed from its list. */
public class ItemHolder extends RecyclerView.ViewHolder {
    /**
     * Null until assigned.
     */
    public RemoveListener listener;

    public ItemHolder(View itemView) {
        super(itemView);
    }

    /** Told which row the user removed. */
    public interface RemoveListener {
        void onRemove(int position);
    }
}
