// Stand-in for the PubNative HyBid ad SDK's close button listener.
package net.pubnative.lite.sdk.vpaid;

public interface CloseButtonListener {
    void onCloseButtonVisible();
}
