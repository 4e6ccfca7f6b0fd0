// Stand-in for the PubNative HyBid ad SDK's VAST view controller; does nothing.
package net.pubnative.lite.sdk.vpaid.vast;

import android.view.View;

import net.pubnative.lite.sdk.vpaid.CloseButtonListener;

public class ViewControllerVast {
    public static void a(ViewControllerVast controller, View view) {
    }

    public static void c(ViewControllerVast controller, CloseButtonListener listener) {
    }
}
