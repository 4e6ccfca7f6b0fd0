// Stand-in for Google's data transport library's event store limits.
package persistence;

public final class StoreConfig {
    public long getMaxSizeBytes() {
        return 10 * 1024 * 1024;
    }

    public int getMaxBlobSize() {
        return 80 * 1024;
    }
}
