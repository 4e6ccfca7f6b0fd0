// Stand-in for Google's data transport library's event (minified names) and its builder.
package w4;

import java.util.HashMap;
import java.util.Map;

public class n_2 {
    public final Map<String, String> metadata = new HashMap<>();

    /** A builder holding this event's metadata. */
    public a_2 i() {
        a_2 builder = new a_2();
        builder.event.metadata.putAll(metadata);
        return builder;
    }

    public static class a_2 {
        final n_2 event = new n_2();

        /** Adds a metadata entry. */
        public a_2 a(String name, String value) {
            event.metadata.put(name, value);
            return this;
        }

        public n_2 b() {
            return event;
        }
    }
}
