// Stand-in for the PubNative HyBid ad SDK's URL check; checks nothing.
package net.pubnative.lite.sdk.utils;

import android.os.Handler;

public class URLValidator {
    public interface URLValidatorListener {
        void isValidURL(boolean valid);
    }

    public static void a(String url, Handler handler, URLValidatorListener listener) {
    }

    public static void b(URLValidatorListener listener) {
    }
}
