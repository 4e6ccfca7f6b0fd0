// Stand-in for the Smaato ad SDK's interstitial screen; no ad is shown.
package com.smaato.sdk.interstitial.view;

import android.view.View;

public class InterstitialAdActivity {
    public View closeButton;

    public static class a {
        public InterstitialAdActivity this$0;
    }
}
