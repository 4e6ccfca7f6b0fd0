/*
 * Holds a feed list's items, the adapter that shows them and a finished flag that finish sets;
 * nothing here ever clears that flag.
 */
package app.feed3;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A feed list being filled by a loader: its items, the adapter showing them, and whether the load
 * is done.
 */
public final class CacheInitRunnable {
    public final ArrayList<Object> items = new ArrayList<>();
    public RecyclerView.Adapter feedView;
    public boolean finished;

    public void finish() {
        finished = true;
    }
}
