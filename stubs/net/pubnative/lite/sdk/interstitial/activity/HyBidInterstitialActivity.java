// Stand-in for the PubNative HyBid ad SDK's interstitial screen; no ad is shown.
package net.pubnative.lite.sdk.interstitial.activity;

public class HyBidInterstitialActivity {
    public void dismiss() {
    }

    public static void a(HyBidInterstitialActivity activity, String url, boolean valid) {
    }
}
