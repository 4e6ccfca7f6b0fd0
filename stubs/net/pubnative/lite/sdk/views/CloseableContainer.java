// Stand-in for the PubNative HyBid ad SDK's closable container; does nothing.
package net.pubnative.lite.sdk.views;

import android.view.View;

public class CloseableContainer {
    public interface OnCloseListener {
        void onClose();
    }

    public static void a(CloseableContainer container, View view) {
    }
}
