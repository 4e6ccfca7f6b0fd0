// Stand-in for the Play Billing library's purchases query listener (minified name).
package com.android.billingclient.api;

import java.util.List;

public interface l_2 {
    void b(g_2 billingResult, List<j_2> purchases);
}
