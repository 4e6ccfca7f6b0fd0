// Stand-in for the Play Billing library's plain buy-intent request (minified name); there is no store to ask.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class i0_2 implements Callable<Bundle> {
    public i0_2(BillingClient client, String productId, String skuType) {
    }

    @Override
    public Bundle call() {
        return null;
    }
}
