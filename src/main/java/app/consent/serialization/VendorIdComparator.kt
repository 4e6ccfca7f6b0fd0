/*
 * Orders vendors by ascending id, using compareValues.
 */
package app.consent.serialization

import com.selmemex.mobilesdk.model.Vendor

class VendorIdComparator : Comparator<Vendor> {
    override fun compare(o1: Vendor, o2: Vendor): Int = compareValues(o1.id, o2.id)
}
