// Stand-in for the Play Billing library's billing result (minified names): response code a, debug message b.
package com.android.billingclient.api;

public class g_2 {
    public int a;
    public String b;
}
