// Stand-in for Firebase components' handler of a value that becomes available later.
package deferred;

public interface AvailabilityHandler {
    void handle(Object value);
}
