// Stand-in for Google's data transport library's event as read back from its store.
package transport;

import java.util.Map;

public final class EventRecord {
    public static final class Builder {
        public Map<String, String> metadata;
        public long eventMillis;
        public long uptimeMillis;
        public Integer code;
        public String transportName;
        public EncodedPayload payload;

        public Builder setTransportName(String transportName) {
            this.transportName = transportName;
            return this;
        }

        public Builder setEncodedPayload(EncodedPayload payload) {
            this.payload = payload;
            return this;
        }

        public EventRecord build() {
            // Discards all fields; the library's builder keeps them, rejecting missing required
            // ones.
            return new EventRecord();
        }
    }
}
