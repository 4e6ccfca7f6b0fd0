// Stand-in for the MobileFuse ad SDK's ad controller; shows no ad.
package com.mobilefuse.sdk;

import java.util.Map;

public class AdController {
    public void onAdLifecycleEvent(AdLifecycleEvent event, ExtendedAdType adType, Map<Object, Object> payload) {
    }

    public interface FullscreenAdBridge {
        void onAdClosed();
    }
}
