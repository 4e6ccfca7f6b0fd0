package app.blog.feed;

import android.view.View;

import androidx.core.view.f0_2;
import androidx.core.view.w0_2;

import com.syledor.tapatalkpro.ui.HideableToolbar.MultiSwipeRefreshLayout;

import java.util.WeakHashMap;

public final class BlogCanScrollListener implements MultiSwipeRefreshLayout.CanChildScrollUpCallback {
    public final UserListAdapter host;

    public BlogCanScrollListener(UserListAdapter host) { this.host = host; }

    @Override
    public final boolean canChildScrollUp() {
        // An empty feed lets the pull-to-refresh gesture start.
        if (host.feedAdapter.getItemCount() == 0) {
            return false;
        }
        View r = host.recyclerView;
        WeakHashMap<View, w0_2> weakHashMap = f0_2.a;
        return r.canScrollVertically(-1);
    }
}
