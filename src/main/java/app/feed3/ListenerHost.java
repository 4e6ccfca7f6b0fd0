package app.feed3;

import android.content.Context;

/**
 * The context is not stored. The listener stays null until it is assigned.
 */
public final class ListenerHost {
    public HostListener listener;

    public interface HostListener {

    }

    public ListenerHost(Context context) {
    }

}
