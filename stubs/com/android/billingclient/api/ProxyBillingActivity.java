// Stand-in for the Play Billing library's purchase screen: there is no store here, it closes at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes at once in this stub; Play Billing's activity starts the purchase flow.
        finish();
    }
}
