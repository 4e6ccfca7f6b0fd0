// Stand-in for the AppLovin MAX SDK's ad formats.
package com.applovin.mediation;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    /**
     * Only MREC exists in this stub; the MAX SDK also defines BANNER, LEADER, INTERSTITIAL and
     * REWARDED.
     */
    public static final MaxAdFormat MREC = new MaxAdFormat(new AppLovinSdkUtils.Size(300, 250));

    private final AppLovinSdkUtils.Size size;

    private MaxAdFormat(AppLovinSdkUtils.Size size) {
        this.size = size;
    }

    public AppLovinSdkUtils.Size getSize() {
        return size;
    }
}
