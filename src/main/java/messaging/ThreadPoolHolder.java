/*
 * Holds the executor shared by every TaskQueue, its size settings, and a thread factory that names
 * threads by pool number and thread number.
 */
package messaging;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPoolHolder {
    public static final int maxPoolSize = 15;
    public static ThreadPoolExecutor sharedExecutor;
    /**
     * Defaults to the processor count; TaskQueue changes a non-positive value to 2 before the
     * executor is built.
     */
    public static int corePoolSize = Runtime.getRuntime().availableProcessors();

    public static final class NamedThreadFactory implements ThreadFactory {
        public static final AtomicInteger poolCounter = new AtomicInteger(1);
        public final AtomicInteger threadCounter = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory() {
            // Each factory takes the next pool number, so the first one's threads are named
            // "TKInbox-Thread-Pool-1-thread-1", "-thread-2", and so on.
            this.namePrefix = "TKInbox-Thread-Pool-" + NamedThreadFactory.poolCounter.getAndIncrement() + "-thread-";
        }

        @Override
        public final Thread newThread(final Runnable runnable) {
            final Thread thread = new Thread(runnable, this.namePrefix + this.threadCounter.getAndIncrement());
            // New threads inherit daemon status from the thread that creates them; this makes
            // every pool thread non-daemon.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            return thread;
        }
    }
}
