/*
 * A fixed-size thread pool whose waiting tasks leave the queue highest priority first. The
 * priority is read from a PriorityRunnable passed to execute, or from the PriorityFutureTask that
 * submit builds through newTaskFor. Any other task counts as 0.
 */
package core;

import java.util.Comparator;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Executor that runs queued tasks by priority (see {@link PriorityRunnable}).
 */
public class PrioritizedFuture extends ThreadPoolExecutor {

    public PrioritizedFuture(int threads) {
        // Core and maximum sizes are equal, so the pool never grows past the given thread count.
        // 11 is only the queue's starting capacity; the queue is unbounded.
        super(threads, threads, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(11, new Comparator<Runnable>() {
            @Override
            public int compare(Runnable a, Runnable b) {
                // Putting b before a puts higher priorities first. For a=1 and b=5 this returns
                // compare(5,1)=1, so a waits. Equal priorities come out in no set order.
                return Integer.compare(priorityOf(b), priorityOf(a));
            }
        }));
    }

    private static int priorityOf(Runnable r) {
        if (r instanceof PriorityFutureTask) {
            return ((PriorityFutureTask<?>) r).priority;
        }
        return r instanceof PriorityRunnable ? ((PriorityRunnable) r).priority : 0;
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new PriorityFutureTask<>(runnable, value);
    }

    /** A queued task that keeps the priority of its runnable. */
    public static final class PriorityFutureTask<T> extends FutureTask<T> implements Comparable<PriorityFutureTask<?>> {
        public final int priority;

        public PriorityFutureTask(Runnable runnable, T value) {
            super(runnable, value);
            priority = runnable instanceof PriorityRunnable ? ((PriorityRunnable) runnable).priority : 0;
        }

        @Override
        public int compareTo(PriorityFutureTask<?> other) {
            return Integer.compare(other.priority, priority);
        }
    }
}
