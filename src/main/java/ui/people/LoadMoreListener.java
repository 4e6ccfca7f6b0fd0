/*
 * Starts loading the next page when the list is scrolled down to its last item. It reads and
 * changes paging state shared with MemberListFragment.
 */
package ui.people;

import androidx.recyclerview.widget.RecyclerView;

public final class LoadMoreListener extends RecyclerView.OnScrollListener {
    public final MemberListFragment fragment;

    public LoadMoreListener(MemberListFragment fragmentArg) {
        fragment = fragmentArg;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0
                && !fragment.loading
                && !fragment.noMoreData) {
            int pastVisibleItems = fragment.layoutManager.findFirstVisibleItemPosition();
            int visibleItemCount = fragment.layoutManager.getChildCount();
            int totalItemCount = fragment.layoutManager.getItemCount();
            // Example: first visible 7 plus 3 visible rows is 10, which reaches a total of 10, so
            // page goes to 2.
            if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                fragment.page++;
                fragment.memberAdapter.showLoading();
                // loadMembers sets loading to true at once, so further scroll events cannot
                // request the same page again.
                fragment.loadMembers();
            }
        }
    }
}
