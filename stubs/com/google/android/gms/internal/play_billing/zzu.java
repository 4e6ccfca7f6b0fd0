// Stand-in for the Play Billing library's internal immutable list (zzu).
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public class zzu {
    public static <E> List<E> zzk() {
        return Collections.emptyList();
    }
}
