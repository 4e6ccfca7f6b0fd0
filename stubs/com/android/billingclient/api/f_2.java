// Stand-in for the Play Billing library's purchase flow parameters (minified names).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public boolean a;
    public String b;
    public String c;
    public b_2 d;
    public List<a_2> e;
    public ArrayList<n_2> f;
    public boolean g;

    /** One product's parameters. */
    public static class a_2 {
    }

    /** Subscription update parameters. */
    public static class b_2 {
        public String a;
        public String b;
        public int c;
        public int d;
    }
}
