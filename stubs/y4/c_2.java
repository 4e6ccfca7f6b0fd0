// Stand-in for Google's data transport library's per-log-source metrics (minified name).
package y4;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.List;

public final class c_2 {
    /**
     * Drops both arguments; the library stores them.
     */
    public c_2(String logSource, List<LogEventDropped> dropped) {
    }
}
