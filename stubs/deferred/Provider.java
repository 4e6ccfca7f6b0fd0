// Stand-in for Firebase components' value provider.
package deferred;

public interface Provider<T> {
    T get();
}
