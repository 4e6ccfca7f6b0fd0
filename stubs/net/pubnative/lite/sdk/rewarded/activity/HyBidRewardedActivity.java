// Stand-in for the PubNative HyBid ad SDK's rewarded screen; no ad is shown.
package net.pubnative.lite.sdk.rewarded.activity;

public class HyBidRewardedActivity {
    public void dismiss() {
    }
}
