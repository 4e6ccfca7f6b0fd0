// Stand-in for the Play Billing library's billing-client state listener (minified name).
package com.android.billingclient.api;

public interface b_2 {
    void b(BillingResult billingResult);
}
