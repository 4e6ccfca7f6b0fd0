// Stand-in for the Smaato ad SDK's interstitial loader; matches no network.
package com.smaato.sdk.interstitial.model.csm;

import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEvent;

public class InterstitialCsmAdLoader {
    public static boolean c(String network, SMAInterstitialNetworkEvent event) {
        return false;
    }
}
