// Stand-in for Google's data transport library's event transformer.
package transport;

public interface Transformer<T, U> {
    U apply(T input);
}
