/*
 * Wraps one RecycledViewPool, created on first access to Holder, so the lists given it reuse each
 * other's view holders of the same view type.
 */
package feedcard;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The one recycled-view pool the feed lists share.
 */
public final class SharedViewPool {
    public final RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();

    public static final class Holder {
        public static final SharedViewPool INSTANCE = new SharedViewPool();
    }
}
