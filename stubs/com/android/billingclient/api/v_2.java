// Stand-in for the Play Billing library's fixed billing results (minified names).
package com.android.billingclient.api;

public class v_2 {
    public static final g_2 h = result(-2);
    public static final g_2 l = result(-1);
    public static final g_2 m = result(-3);
    public static final g_2 n = result(-2);
    public static final g_2 p = result(-2);
    public static final g_2 q = result(-2);
    public static final g_2 r = result(-2);

    private static g_2 result(int code) {
        g_2 result = new g_2();
        result.a = code;
        return result;
    }
}
