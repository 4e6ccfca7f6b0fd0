/*
 * Holds what the message sync needs: the application context, a SilentTaskQueue for mark-read
 * tasks, and a callback for changes to the stored messages.
 */
package sync;

import android.content.Context;

import messaging.SilentTaskQueue;

/**
 * Sends the inbox's message changes (mark-read tasks) to the forums, and tells the inbox when
 * its stored messages have changed.
 */
public final class MessageSender {
    /** Gets the data of each change of the stored messages. */
    public interface Callback {
        void onData(Object data);
    }

    public final Context context;
    public final SilentTaskQueue taskQueue = new SilentTaskQueue();
    /**
     * volatile, so a callback set on one thread is seen by other threads at once.
     */
    public volatile Callback callback;

    public MessageSender(Context context) {
        // Keeps only the application context, so an activity passed in is not held.
        this.context = context.getApplicationContext();
    }
}
