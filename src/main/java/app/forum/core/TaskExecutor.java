/*
 * Holds one app-wide PrioritizedFuture and hands tasks to it; getInstance always returns the same
 * object.
 */
package app.forum.core;

import core.PrioritizedFuture;

/**
 * The app's shared background executor for small prioritized tasks.
 */
public final class TaskExecutor {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public final PrioritizedFuture executor = new PrioritizedFuture(2);

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(PrioritizedFuture.PriorityFutureTask task) {
        executor.execute(task);
    }
}
