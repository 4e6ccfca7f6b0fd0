// Stand-in for Google's data transport library's destination of events: backend, priority and extras.
package transport;

import com.google.android.datatransport.Priority;

public interface TransportContext {
    String getBackendName();

    Priority getPriority();

    byte[] getExtras();
}
