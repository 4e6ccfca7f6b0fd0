// Stand-in for the Smaato ad SDK's banner loader; matches no network.
package com.smaato.sdk.banner.model.csm;

import com.smaato.sdk.banner.csm.SMABannerNetworkEvent;

public class BannerCsmAdLoader {
    public static boolean b(String network, SMABannerNetworkEvent event) {
        return false;
    }
}
