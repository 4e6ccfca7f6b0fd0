/*
 * Carries a fixed priority that PrioritizedFuture reads when ordering its queue.
 */
package core;

/**
 * A task for the shared priority executor; a higher priority runs first.
 */
public class PriorityRunnable implements Runnable {
    public final int priority;

    public PriorityRunnable(int priority) {
        this.priority = priority;
    }

    @Override
    public void run() {
    }
}
