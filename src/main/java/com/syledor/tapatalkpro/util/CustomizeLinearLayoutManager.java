/*
 * A vertical, non-reversed linear layout manager that can be built with no arguments; it passes a
 * null context to its parent.
 */
package com.syledor.tapatalkpro.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list layout made without a context (LinearLayoutManager does not use it).
 */
public class CustomizeLinearLayoutManager extends LinearLayoutManager {
    public CustomizeLinearLayoutManager() {
        super(null, RecyclerView.VERTICAL, false);
    }
}
