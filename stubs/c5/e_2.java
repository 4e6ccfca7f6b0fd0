// Stand-in for Google's data transport library's event store limits (minified names).
package c5;

public class e_2 {
    /** The most events loaded for one upload. */
    public int c() {
        return 200;
    }

    public static class a_5 {
        /** The default size limit of the store, in bytes. */
        public static final long b = 10 * 1024 * 1024;
    }
}
