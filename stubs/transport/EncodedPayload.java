// Stand-in for Google's data transport library's encoded event payload.
package transport;

import codec.Encoding;

public final class EncodedPayload {
    public final Encoding encoding;
    public final byte[] bytes;

    public EncodedPayload(Encoding encoding, byte[] bytes) {
        // Accepts nulls; the library throws.
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
