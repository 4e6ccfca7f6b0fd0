// Stand-in for Firebase's data encoder: writes a value as JSON text.
package encoding;

import java.io.IOException;
import java.io.Writer;

public interface DataEncoder {
    void encode(Writer writer, Object value) throws IOException;
}
