// Stand-in for Google's data transport library's event destination (minified names): priority d, with another priority e.
package w4;

import com.google.android.datatransport.Priority;

public interface s_2 {
    Priority d();

    s_2 e(Priority priority);
}
