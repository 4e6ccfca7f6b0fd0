/*
 * TaskQueue whose completion hook does nothing, so finished tasks produce no log lines or events.
 */
package messaging;

public final class SilentTaskQueue extends TaskQueue {
    @Override
    public final void onTaskFinished(BaseTask task, boolean allTasksFinished) {
    }
}
