// Stand-in for Firebase components' deferred value and its handler.
package deferred;

public interface Deferred<T> {
    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}
