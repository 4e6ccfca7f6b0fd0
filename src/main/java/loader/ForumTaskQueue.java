/*
 * A TaskQueue that overrides only the per-task finish hook to report subforum list loads.
 */
package loader;

import app.gallery.SytariaListLoader;
import messaging.BaseTask;
import messaging.TaskQueue;

/**
 * Runs forum loads; with reportLoaded, a finished subforum list load posts the "get forum in
 * thread" event with its forum, outcome and error.
 */
public final class ForumTaskQueue extends TaskQueue {
    public final boolean reportLoaded;

    public ForumTaskQueue(boolean reportLoaded) {
        this.reportLoaded = reportLoaded;
    }

    @Override
    public void onTaskFinished(BaseTask task, boolean allTasksFinished) {
        // Any other task type, or a queue built with false, posts nothing; allTasksFinished is not
        // used.
        if (reportLoaded && task instanceof SytariaListLoader) {
            SytariaListLoader loader = (SytariaListLoader) task;
            // Passes the loader's forum id, error text and success flag to the event builder,
            // which takes them in the order id, message, success.
            kotlinx.coroutines.e0_2.v(loader.forumStatus.getId(), loader.errorMessage, loader.succeeded);
        }
    }
}
