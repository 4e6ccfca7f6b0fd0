/*
 * Keeps a weak reference to the inbox activity, so the loader does not keep the screen alive, plus
 * the queue the message tasks run on.
 */
package com.syledor.tapatalkpro.forum.pm;

import android.app.Activity;

import java.lang.ref.WeakReference;

import messaging.MessageBroadcastQueue;
import messaging.TaskQueue;

/**
 * Loads the inbox pages: its queue runs one message task per forum and posts the inbox refresh
 * events as they finish.
 */
public final class MessageLoader {
    public final WeakReference<Activity> activityRef;
    /**
     * A MessageBroadcastQueue held by its TaskQueue type.
     */
    public final TaskQueue taskQueue = new MessageBroadcastQueue();
    /** Handed to each message task; the inbox reads results from the queue's events. */
    public final Object listener = null;

    public MessageLoader(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
