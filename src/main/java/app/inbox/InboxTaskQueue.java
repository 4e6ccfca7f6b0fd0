package app.inbox;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import messaging.BaseTask;
import messaging.TaskQueue;

/**
 * Runs the message tasks of forums changed elsewhere; once all have finished the inbox reloads
 * its list.
 */
public final class InboxTaskQueue extends TaskQueue {
    public final WeakReference<InboxFragment> fragmentRef;

    public InboxTaskQueue(InboxFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onTaskFinished(BaseTask task, boolean allTasksFinished) {
        final InboxFragment fragment = fragmentRef.get();
        if (allTasksFinished && fragment != null) {
            new Handler(Looper.getMainLooper()).post(fragment::refreshList);
        }
    }
}
