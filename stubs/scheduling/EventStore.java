// Stand-in for Google's data transport library's event store as its schedulers see it.
package scheduling;

import transport.TransportContext;

public interface EventStore {
    boolean hasPendingEvents(TransportContext transportContext);

    Iterable<TransportContext> loadActiveContexts();
}
