// Stand-in for the Play Billing library's purchases query parameters (minified names): the product type.
package com.android.billingclient.api;

public class m_2 {
    public final String a;

    m_2(String productType) {
        a = productType;
    }

    public static class a_2 {
        public String a;

        public m_2 a() {
            return new m_2(a);
        }
    }
}
