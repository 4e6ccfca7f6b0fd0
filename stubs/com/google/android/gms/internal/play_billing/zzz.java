// Stand-in for the Play Billing library's internal iterable helper (zzz).
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;

public class zzz {
    /** The first item, or the default when there is none. */
    public static Object zza(Iterable<?> items, Object defaultValue) {
        Iterator<?> it = items.iterator();
        return it.hasNext() ? it.next() : defaultValue;
    }
}
