// Stand-in for the Play Billing library's product details, read from its JSON; only a test makes one here.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        json = new JSONObject(jsonSkuDetails);
    }

    /** The formatted price, e.g. "$0.99". */
    public String getPrice() {
        return json.optString("price");
    }
}
