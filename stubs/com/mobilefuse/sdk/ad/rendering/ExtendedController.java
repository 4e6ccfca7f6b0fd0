// Stand-in for the MobileFuse ad SDK's renderer controller.
package com.mobilefuse.sdk.ad.rendering;

public class ExtendedController {
    public interface AdCloseListener {
        void onAdClosed();
    }
}
