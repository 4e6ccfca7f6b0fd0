/*
 * Orders vendors by ascending id, and a null vendor throws NullPointerException.
 */
package app.consent.serialization

import com.selmemex.mobilesdk.model.Vendor

class VendorIdOrderComparator: Comparator<Vendor> {
    override fun compare(o1: Vendor?, o2: Vendor?): Int {
        return compareValues(o1!!.id, o2!!.id)
    }
}
