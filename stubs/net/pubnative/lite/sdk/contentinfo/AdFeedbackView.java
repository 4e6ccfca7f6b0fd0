// Stand-in for the PubNative HyBid ad SDK's ad feedback view; does nothing.
package net.pubnative.lite.sdk.contentinfo;

import android.app.Activity;

public class AdFeedbackView {
    public static void a(AdFeedbackView view) {
    }

    public static void b(AdFeedbackView view, Activity activity, String url, boolean valid) {
    }
}
