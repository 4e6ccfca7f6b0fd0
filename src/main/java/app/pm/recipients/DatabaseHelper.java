/*
 * A process-wide queue of Runnables. Callers add to items, and flush copies the list, clears it,
 * then runs each copied item. Work queued while a flush runs waits for the next flush.
 */
package app.pm.recipients;

import java.util.ArrayList;

/**
 * Work of the recipient screens that waits until it can be done; flush does it now.
 */
public final class DatabaseHelper {
    private static final DatabaseHelper INSTANCE = new DatabaseHelper();
    public final ArrayList<Runnable> items = new ArrayList<>();

    public static DatabaseHelper getInstance() {
        return INSTANCE;
    }

    /** Runs the waiting work, once. */
    public void flush() {
        ArrayList<Runnable> work = new ArrayList<>(items);
        items.clear();
        for (Runnable item : work) {
            item.run();
        }
    }
}
