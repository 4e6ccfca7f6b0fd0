// Stand-in for Google's data transport library's priority numbering.
package priority;

import com.google.android.datatransport.Priority;

public final class PriorityMapping {
    public static int toInt(Priority priority) {
        return priority.ordinal();
    }
}
