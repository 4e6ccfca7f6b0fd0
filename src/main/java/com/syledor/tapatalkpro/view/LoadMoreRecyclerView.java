/*
 * A RecyclerView that shows or hides a footer view, which it finds by id in its window's view tree
 * rather than among its own children. setLoadingMoreEnabled gates the footer: while loading-more
 * is disabled, setFootViewVisible always hides it.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.socialknowledge.airforums.R;

/**
 * A list with a loading footer: the spinner its layout puts under it (list_foot_view).
 */
public class LoadMoreRecyclerView extends RecyclerView {
    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the loading footer may show. */
    public boolean loadingMoreEnabled = true;

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        setFootViewVisible(false);
    }

    public void setFootViewVisible(boolean visible) {
        // Before the list is attached to a parent there is nothing to search, and a layout without
        // list_foot_view makes both methods do nothing.
        View foot = getParent() instanceof View ? ((View) getParent()).getRootView().findViewById(R.id.list_foot_view) : null;
        if (foot != null) {
            foot.setVisibility(visible && loadingMoreEnabled ? View.VISIBLE : View.GONE);
        }
    }
}
