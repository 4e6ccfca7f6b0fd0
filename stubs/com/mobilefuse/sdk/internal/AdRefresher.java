// Stand-in for the MobileFuse ad SDK's banner refresher; never refreshes.
package com.mobilefuse.sdk.internal;

public class AdRefresher {
    public interface Listener {
        void onAdRefresh();
    }

    public static void a(AdRefresher refresher) {
    }
}
