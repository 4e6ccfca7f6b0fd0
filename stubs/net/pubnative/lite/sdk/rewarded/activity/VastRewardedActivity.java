// Stand-in for the PubNative HyBid ad SDK's VAST rewarded screen; no ad is shown.
package net.pubnative.lite.sdk.rewarded.activity;

public class VastRewardedActivity {
    public static void c(VastRewardedActivity activity) {
    }
}
