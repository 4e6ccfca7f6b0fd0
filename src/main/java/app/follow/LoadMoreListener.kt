/*
 * Counts only downward scrolls made while no load is running, and raises the page number before
 * loadList is called. Example: on page 2 another load needs at least 60 rows, so 45 rows stop
 * paging.
 */
package app.follow

import androidx.recyclerview.widget.RecyclerView

/** Loads the next page of 30 when the last row shows and every page so far came full. */
class LoadMoreListener(private val fragment: FollowListFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = fragment.layoutManager ?: return
        if (dy > 0 && !fragment.loading && layoutManager.itemCount >= fragment.page * 30
            && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
            fragment.page++
            fragment.loadList()
        }
    }
}
