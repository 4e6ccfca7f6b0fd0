/*
 * Subclasses supply onLoadMore; the listener checks after every scroll callback whether the last
 * item is visible.
 */
package scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a downward scroll, or a layout that changes the items shown (the
 * list reports it as a scroll by 0), shows the list's last item.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy >= 0 skips upward scrolls. With 20 items, the check fires once position 19 is
        // visible, and again on each callback while the end stays in view, so onLoadMore must
        // ignore calls during a load. An empty list also passes, since no visible position (-1)
        // equals 0 minus 1.
        if (dy >= 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            onLoadMore();
        }
    }
}
