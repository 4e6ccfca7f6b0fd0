// Stand-in for Google's data transport library's start-up rescheduler: its store and scheduler.
package scheduling;

import transport.TransportContext;

public final class PendingWorkRescheduler {
    public EventStore eventStore;
    public WorkScheduler scheduler;

    public interface WorkScheduler {
        void schedule(TransportContext transportContext, int attemptNumber);
    }
}
