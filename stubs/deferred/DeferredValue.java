// Stand-in for Firebase components' value that may become available later.
package deferred;

public interface DeferredValue {
    void whenAvailable(AvailabilityHandler handler);
}
