// Stand-in for the Play Billing library's product details listener (minified name).
package com.android.billingclient.api;

import java.util.ArrayList;

public interface p_2 {
    void a(g_2 billingResult, ArrayList<n_2> details);
}
