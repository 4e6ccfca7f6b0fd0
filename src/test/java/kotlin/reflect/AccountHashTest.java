/*
 * Compares q_2.t against a digest computed here with MessageDigest, and checks its results for
 * null and empty input.
 */
package kotlin.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;

/** Account ids and passwords go to the server as lower-case MD5 hex (q_2.t). */
public class AccountHashTest {
    @Test
    public void accountIdHashesAsTheServerExpects() throws Exception {
        // RFC 1321's test value; its second byte, 0x01, keeps its leading zero.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", q_2.t("abc"));
        // The bind request hashes "forum id|user id|token".
        String bind = 1234 + "|" + "56" + "|" + "token-x";
        // Signum 1 keeps the BigInteger non-negative, and %032x pads with zeros to 32 hex digits,
        // so a digest that starts with zero bytes still compares at full length.
        String expected = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(bind.getBytes(StandardCharsets.UTF_8))));
        assertEquals(expected, q_2.t(bind));
        // A non-ASCII character must still give 32 digits; only the length is checked here.
        assertEquals(32, q_2.t("\u00fc").length());
    }

    @Test
    public void nothingToHashGivesNull() {
        // Both null and empty input are expected to return null rather than a digest.
        assertNull(q_2.t(null));
        assertNull(q_2.t(""));
    }
}
