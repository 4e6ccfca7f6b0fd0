/*
 * Builds IAB TC strings bit by bit with the Bits helper and base64-encodes each segment. It then
 * checks the decoded ConsentData, the vendor-range read and write helpers, and the rejection of
 * strings without a usable core segment. Every field width in the builders has to match the
 * decoder, since one stray bit shifts every field after it.
 */
package kotlin.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import androidx.navigation.fragment.d_2;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import start.HostRunner;

import tcstring.BitStreamReader;
import tcstring.ConsentData;
import vendor.SingleVendorId;
import vendor.VendorIdRange;

/** An IAB TC string decodes into its purposes and vendors. */
@RunWith(HostRunner.class)
public class ConsentStringTest {
    /** Bits written most significant first, as the TC string packs them. */
    private static final class Bits {
        /**
         * One character per bit, in the order the fields are added.
         */
        final StringBuilder bits = new StringBuilder();

        Bits add(long value, int length) {
            // Writes the lowest length bits of value, top bit first: add(5, 3) appends 101, and
            // any higher bits of value are dropped.
            for (int i = length - 1; i >= 0; i--) bits.append((value >> i & 1) == 1 ? '1' : '0');
            return this;
        }

        byte[] bytes() {
            // Rounds up to whole bytes: 12 bits need (12 + 7) / 8 = 2 bytes, and the unused low
            // bits of the last byte stay zero.
            byte[] out = new byte[(bits.length() + 7) / 8];
            for (int i = 0; i < bits.length(); i++) {
                // Bit i lands in byte i / 8 at mask 0x80 >> i % 8, so bit 0 is the top bit of byte
                // 0.
                if (bits.charAt(i) == '1') out[i / 8] |= (byte) (0x80 >> i % 8);
            }
            return out;
        }

        String base64() {
            // URL-safe, unpadded and on one line, the form in which TC string segments are
            // written.
            return Base64.encodeToString(bytes(), Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
        }
    }

    /**
     * Read left to right, 0b1011 followed by zeros sets bits 1, 3 and 4, and 0b0100001001 sets
     * bits 2, 7 and 10, matching the sets asserted in the first test.
     */
    private static String coreSegment() {
        // The leading 6-bit 2 and 12-bit 300 become the version and CMP id asserted below; the
        // language is written as two letter offsets from 'A', 4 and 13, which decode back to "EN".
        Bits b = new Bits().add(2, 6).add(16000000000L, 36).add(16000000000L, 36)
                .add(300, 12).add(2, 12).add(1, 6).add('E' - 'A', 6).add('N' - 'A', 6)
                .add(48, 12).add(2, 6).add(0, 1).add(0, 1).add(0, 12);
        // Purposes 1, 3 and 4 consented; none by legitimate interest.
        b.add(0b101100000000000000000000L, 24).add(0, 24).add(0, 1).add('D' - 'A', 6).add('E' - 'A', 6);
        // Vendor consents as a bitfield of 10: vendors 2, 7 and 10.
        b.add(10, 16).add(0, 1).add(0b0100001001L, 10);
        // No legitimate-interest vendors, no publisher restrictions.
        return b.add(0, 16).add(0, 1).add(0, 12).base64();
    }

    /**
     * In the disclosed segment, 12 is the maximum vendor id and the 1 bit picks range encoding.
     * Two entries follow, a range 5 to 7 and the single id 12, which expand to 5, 6, 7 and 12.
     */
    @Test
    public void tcStringDecodesIntoPurposesAndVendors() {
        // A disclosed-vendors segment (type 1) with vendors 5..7 and 12 as ranges.
        String disclosed = new Bits().add(1, 3).add(12, 16).add(1, 1).add(2, 12)
                .add(1, 1).add(5, 16).add(7, 16).add(0, 1).add(12, 16).base64();
        // The segments are joined with a dot, core first, then the disclosed-vendors segment whose
        // type field is 1.
        ConsentData data = q_2.d.g(coreSegment() + "." + disclosed);

        assertNotNull(data);
        assertEquals(2, data.getCoreSegment().getVersion());
        assertEquals(300, data.getCoreSegment().getCmpId());
        assertEquals("EN", data.getCoreSegment().getConsentLanguage());
        assertEquals(new LinkedHashSet<>(Arrays.asList(1, 3, 4)), data.getCoreSegment().getPurposesConsent());
        assertEquals(new LinkedHashSet<>(Arrays.asList(2, 7, 10)), data.getCoreSegment().getVendorConsents());
        assertEquals(new LinkedHashSet<>(Arrays.asList(5, 6, 7, 12)), data.getDisclosedVendors().getVendorIds());
        // No segment of type 2 is appended, so allowed vendors are expected to stay null.
        assertNull(data.getAllowedVendors());
    }

    @Test
    public void vendorRangesDecodeAndEncode() {
        // d_2.g reads a range section; d_2.f writes the ids back as ranges and single ids.
        BitStreamReader reader = new BitStreamReader(new Bits().add(2, 12)
                .add(1, 1).add(5, 16).add(7, 16).add(0, 1).add(12, 16).bytes());
        // The bits start at the 12-bit entry count and hold the same two entries as the disclosed
        // segment above, without its type, maximum id and encoding bit.
        LinkedHashSet<Integer> ids = d_2.g(0, reader);
        assertEquals(new LinkedHashSet<>(Arrays.asList(5, 6, 7, 12)), ids);
        // The expected list keeps the consecutive ids 5 to 7 as one range and 12 on its own, in
        // ascending order.
        assertEquals(Arrays.asList(new VendorIdRange(5, 7), new SingleVendorId(12)), d_2.f(ids));
    }

    @Test
    public void aStringWithoutCoreSegmentIsRejected() {
        // Neither an empty string nor five dot-separated parts with no valid core segment decodes;
        // both are expected as null.
        assertNull(q_2.d.g(""));
        assertNull(q_2.d.g("a.b.c.d.e"));
    }
}
