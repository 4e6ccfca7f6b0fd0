/*
 * Shares RecyclerView pools among the lists nested in cards, so lists of one forum reuse each
 * other's rows. One shared instance lives in the holder class, and each forum's pool is made on
 * first request.
 */
package card;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycled-view pools of the lists nested in cards: one per forum, one for cards of no forum.
 */
public final class ViewHolderPool {
    public final RecyclerView.RecycledViewPool defaultPool = new RecyclerView.RecycledViewPool();
    public final SparseArray<RecyclerView.RecycledViewPool> forumPools = new SparseArray<>();

    /**
     * Synchronized so that two threads asking for a new id get one pool, not two; the same id
     * always returns the same pool.
     */
    public synchronized RecyclerView.RecycledViewPool forForum(int forumId) {
        RecyclerView.RecycledViewPool pool = forumPools.get(forumId);
        if (pool == null) {
            pool = new RecyclerView.RecycledViewPool();
            forumPools.put(forumId, pool);
        }
        return pool;
    }

    public static final class ViewHolderPoolHolder {
        /**
         * The instance is created when the holder class is first loaded and is shared by every
         * caller.
         */
        public static final ViewHolderPool instance = new ViewHolderPool();
    }
}
