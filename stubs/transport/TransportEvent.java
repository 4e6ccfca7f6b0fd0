// Stand-in for Google's data transport library's event as it is stored.
package transport;

import java.util.Map;

public interface TransportEvent {
    String getTransportName();

    long getEventMillis();

    long getUptimeMillis();

    EncodedPayload getEncodedPayload();

    Integer getCode();

    Map<String, String> getMetadata();
}
