// Stand-in for Google's data transport library's dropped-event record.
package com.google.android.datatransport.runtime.firebase.transport;

public class LogEventDropped {
    /**
     * Keeps neither argument; the library's record exposes its count and reason.
     */
    public LogEventDropped(long eventsDroppedCount, Reason reason) {
    }

    public enum Reason {
        REASON_UNKNOWN(0), MESSAGE_TOO_OLD(1), CACHE_FULL(2), PAYLOAD_TOO_BIG(3), MAX_RETRIES_REACHED(4),
        INVALID_PAYLOD(5), SERVER_ERROR(6);

        private final int number;

        Reason(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }
}
