// Stand-in for the MobileFuse ad SDK's banner; does nothing.
package com.mobilefuse.sdk;

public class MobileFuseBannerAd {
    public static void b(MobileFuseBannerAd ad) {
    }

    public static void c(MobileFuseBannerAd ad) {
    }
}
