// Stand-in for Firebase components' not-yet-available value.
package deferred;

public final class PendingValue implements DeferredValue {
    @Override
    public void whenAvailable(AvailabilityHandler handler) {
    }
}
