// Stand-in for the PubNative HyBid ad SDK's content info view; does nothing.
package net.pubnative.lite.sdk.views;

public class PNAPIContentInfoView {
    public void closeLayout() {
    }
}
