// Stand-in for the Amazon APS ad SDK's interstitial activity; no ad is shown in it.
package com.amazon.aps.ads.activity;

import android.app.Activity;

public class ApsInterstitialActivity extends Activity {
    /** Whether the close indicator is hidden: never, here. */
    public boolean a() {
        return false;
    }
}
