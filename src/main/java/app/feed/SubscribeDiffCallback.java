/*
 * Tells DiffUtil how two lists differ by comparing their elements with equals. Both lists are
 * logged at construction. With forceChange set, no pair ever counts as the same item, so DiffUtil
 * reports every old entry as removed and every new one as inserted. In that case
 * areContentsTheSame is not consulted.
 */
package app.feed;

import androidx.recyclerview.widget.DiffUtil;

import app.forum.core.DebugLog;

import java.util.ArrayList;
import java.util.List;

public final class SubscribeDiffCallback<K> extends DiffUtil.Callback {

    public final List<K> oldList;

    public final List<K> newList;

    public final boolean forceChange;

    public SubscribeDiffCallback(ArrayList<K> oldList, List<K> newList, boolean forceChange) {
        DebugLog.log("-----------------bind subscribe sytaria data diff old  " + oldList.toString() + " new  " + newList.toString());
        this.oldList = oldList;
        this.newList = newList;
        this.forceChange = forceChange;
    }


    @Override
    public final int getOldListSize() {
        return this.oldList.size();
    }


    @Override
    public final int getNewListSize() {
        return this.newList.size();
    }


    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        DebugLog.log("-----------------bind subscribe sytaria data diff old size " + oldItemPosition + " new size " + newItemPosition);
        // forceChange overrides equality. For example, equal entries at old 2 and new 2 still
        // return false, which forces their rows to be redrawn.
        return this.oldList.get(oldItemPosition).equals(newList.get(newItemPosition)) && !forceChange;
    }


    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return this.oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
