// Stand-in for the MobileFuse ad SDK's lifecycle listener.
package com.mobilefuse.sdk;

import java.util.Map;

public interface AdLifecycleEventListener {
    void onAdLifecycleEvent(AdLifecycleEvent event, ExtendedAdType adType, Map<Object, Object> payload);
}
