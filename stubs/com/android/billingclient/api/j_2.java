// Stand-in for the Play Billing library's purchase (minified names), read from its JSON.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class j_2 {
    public final JSONObject c;

    public j_2(JSONObject json) {
        c = json;
    }

    /** The purchase state: 1 purchased, 2 pending. */
    public int a() {
        return c.optInt("purchaseState", 1);
    }

    public String b() {
        return c.optString("purchaseToken");
    }

    public ArrayList<String> c() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray array = c.optJSONArray("productIds");
        for (int i = 0; array != null && i < array.length(); i++) {
            skus.add(array.optString(i));
        }
        return skus;
    }
}
