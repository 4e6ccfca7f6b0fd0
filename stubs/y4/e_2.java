// Stand-in for Google's data transport library's metrics time window (minified name).
package y4;

public final class e_2 {
    /**
     * Drops both times; the library stores them.
     */
    public e_2(long startMs, long endMs) {
    }
}
