// Stand-in for the Smaato ad SDK's viewability tracker; tracks nothing.
package com.smaato.sdk.core.openmeasurement;

import android.webkit.WebView;

public class OMWebViewViewabilityTracker {
    public static void b(WebView webView) {
    }
}
