// Stand-in for the AppLovin MAX SDK's loaded ad.
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();
}
