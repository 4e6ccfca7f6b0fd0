// Stand-in for the Smaato ad SDK's interstitial delegate; does nothing.
package com.smaato.sdk.interstitial.view;

public class InterstitialAdBaseDelegate {
    public static void f(InterstitialAdBaseDelegate delegate) {
    }

    public static void h(InterstitialAdBaseDelegate delegate) {
    }
}
