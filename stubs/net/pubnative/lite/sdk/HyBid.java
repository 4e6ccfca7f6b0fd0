// Stand-in for the PubNative HyBid ad SDK's entry point; does nothing.
package net.pubnative.lite.sdk;

import android.app.Application;

public class HyBid {
    public static void b(Application application) {
    }
}
