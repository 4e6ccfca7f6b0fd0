// Stand-in for Google's data transport library's storage metrics (minified name).
package y4;

public final class d_2 {
    /**
     * Drops both sizes; the library stores them.
     */
    public d_2(long currentCacheSizeBytes, long maxCacheSizeBytes) {
    }
}
