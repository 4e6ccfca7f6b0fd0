// Stand-in for Google's data transport library's store guard: work run against its store.
package sync;

public interface SyncGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
