// Stand-in for the PubNative HyBid ad SDK's MRAID view.
package net.pubnative.lite.sdk.mraid;

public class MRAIDView {
    public interface OnExpandCreativeFailListener {
        void onExpandFailed();
    }
}
