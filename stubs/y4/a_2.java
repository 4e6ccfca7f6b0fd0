// Stand-in for Google's data transport library's client metrics (minified names) and their builder.
package y4;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    /**
     * Drops the arguments; the library stores them.
     */
    public a_2(e_2 window, List<c_2> logSourceMetrics, b_2 globalMetrics, String appNamespace) {
    }

    public static final class a_3 {
        public e_2 a;
        public final List<c_2> b = new ArrayList<>();
        public b_2 c;
        public String d;
    }
}
