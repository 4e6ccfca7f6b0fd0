/*
 * Queue of BaseTasks that run on one process-wide ThreadPoolExecutor. enqueue only stores a
 * wrapper runnable and the task; nothing runs until resume submits the stored runnables. Each
 * wrapper runs its task unless the queue is paused at that moment, then removes the task from
 * pendingTasks and calls the subclass's onTaskFinished with whether no tasks remain. The executor
 * is created once, under a lock on ThreadPoolHolder, by the first queue constructed.
 */
package messaging;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.forum.core.DebugLog;

public abstract class TaskQueue {

    public final ThreadPoolExecutor executor;

    /**
     * Checked when each wrapper starts, so pausing after resume makes runnables already submitted
     * skip their task but still report it as finished.
     */
    public transient boolean paused;

    public static final int STATE_IDLE = 0;
    public final LinkedBlockingQueue pendingRunnables = new LinkedBlockingQueue();
    public final LinkedBlockingQueue pendingTasks = new LinkedBlockingQueue();

    public TaskQueue() {

        // A non-positive core size, for example from a processor count of 0, is replaced by 2.
        if (ThreadPoolHolder.corePoolSize <= 0) {
            ThreadPoolHolder.corePoolSize = 2;
        }
        if (ThreadPoolHolder.sharedExecutor == null) {
            // The second null check inside the lock keeps two queues built at once from creating
            // two executors.
            synchronized (ThreadPoolHolder.class) {
                if (ThreadPoolHolder.sharedExecutor == null) {
                    ThreadPoolHolder.sharedExecutor = new ThreadPoolExecutor(ThreadPoolHolder.corePoolSize, ThreadPoolHolder.maxPoolSize, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                            new ThreadPoolHolder.NamedThreadFactory());
                }
            }
        }
        this.executor = ThreadPoolHolder.sharedExecutor;
    }

    /**
     * A task counts as pending from enqueue until its wrapper's finally block, not just until it
     * is submitted.
     */
    public static boolean isQueueEmpty(TaskQueue taskQueue) {
        return taskQueue.pendingTasks.size() == 0;
    }

    public abstract void onTaskFinished(BaseTask baseTask, boolean allTasksFinished);

    /**
     * Drains every stored runnable into the executor; tasks enqueued after this call wait for the
     * next resume.
     */
    public final void resume() {
        this.paused = false;
        while (true) {
            Runnable runnable = (Runnable) this.pendingRunnables.poll();
            if (runnable != null) {
                this.executor.execute(runnable);
            } else {
                return;
            }
        }
    }

    public final void pause() {
        synchronized (TaskQueue.class) {
            this.paused = true;
        }
    }

    public final void enqueue(final BaseTask baseTask) {
        Runnable r = new Runnable() {
            public final void run() {
                try {
                    if (!TaskQueue.this.paused) {
                        baseTask.run();
                    }
                } catch (Exception e) {
                    DebugLog.log(1, "h", e);
                } finally {
                    // Done in finally, so skipped and failing tasks are also removed and reported;
                    // otherwise the queue would never report itself empty.
                    TaskQueue.this.pendingTasks.remove(baseTask);
                    // With tasks A and B enqueued and A finishing first, the calls are
                    // onTaskFinished(A, false), then onTaskFinished(B, true).
                    TaskQueue.this.onTaskFinished(baseTask, isQueueEmpty(TaskQueue.this));
                }
            }
        };
        // pendingRunnables holds the work resume will submit, and pendingTasks tracks completion
        // for isQueueEmpty.
        this.pendingRunnables.offer(r);
        this.pendingTasks.offer(baseTask);
    }
}
