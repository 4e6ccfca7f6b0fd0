package app.blog.feed;

import android.view.View;

import androidx.core.view.f0_2;
import androidx.core.view.w0_2;

import com.syledor.tapatalkpro.ui.HideableToolbar.MultiSwipeRefreshLayout;

import java.util.WeakHashMap;

public final class CanChildScrollListener implements MultiSwipeRefreshLayout.CanChildScrollUpCallback {
    public final SignInSubscriber host;

    public CanChildScrollListener(SignInSubscriber host) { this.host = host; }

    @Override
    public final boolean canChildScrollUp() {
        // With no items, a pull-down always means refresh, not scroll.
        if (host.items.isEmpty()) {
            return false;
        }
        View scrollView = host.scrollView;
        WeakHashMap<View, w0_2> weakHashMap = f0_2.a;
        // -1 asks whether the view can scroll further up, meaning content lies above the top.
        return scrollView.canScrollVertically(-1);
    }
}
