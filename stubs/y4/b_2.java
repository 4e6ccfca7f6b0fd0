// Stand-in for Google's data transport library's global metrics (minified name).
package y4;

public final class b_2 {
    /**
     * Drops its argument; the library stores it.
     */
    public b_2(d_2 storageMetrics) {
    }
}
