// Stand-in for the Smaato ad SDK's banner network event.
package com.smaato.sdk.banner.csm;

public class SMABannerNetworkEvent {
}
