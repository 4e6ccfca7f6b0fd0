/*
 * Holds a pull-to-refresh layout variant that can let the screen decide whether a pull starts a
 * refresh. SwipeRefreshLayout asks canChildScrollUp before starting a refresh, and this override
 * answers with the callback when one is set.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of the screens whose toolbar hides while their list scrolls.
 */
public final class HideableToolbar {

    /**
     * A pull-to-refresh layout that asks a callback whether its list can still scroll up, so the
     * pull works on lists that are not its direct child.
     */
    public static class MultiSwipeRefreshLayout extends SwipeRefreshLayout {
        public interface CanChildScrollUpCallback {
            boolean canChildScrollUp();
        }

        public CanChildScrollUpCallback childScrollUpCallback;

        public MultiSwipeRefreshLayout(Context context) {
            super(context);
        }

        public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setCanChildScrollUp(CanChildScrollUpCallback callback) {
            childScrollUpCallback = callback;
        }

        @Override
        public boolean canChildScrollUp() {
            // With no callback set, it falls back to the base class's check of its own child.
            if (childScrollUpCallback != null) {
                return childScrollUpCallback.canChildScrollUp();
            }
            return super.canChildScrollUp();
        }
    }
}
