// Stand-in for the Play Billing library's buy-intent request (minified name); there is no store to ask.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class h0_2 implements Callable<Bundle> {
    public h0_2(BillingClient client, int apiVersion, String productId, String skuType, f_2 params, Bundle extras) {
    }

    @Override
    public Bundle call() {
        return null;
    }
}
