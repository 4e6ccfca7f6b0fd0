// Stand-in for the Play Billing library's product details (minified names), read from its JSON.
package com.android.billingclient.api;

import org.json.JSONObject;

public class n_2 {
    public final JSONObject b;

    public n_2(JSONObject json) {
        b = json;
    }

    public String a() {
        return b.optString("type");
    }
}
