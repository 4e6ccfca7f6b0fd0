// Stand-in for the Smaato ad SDK's interstitial network event.
package com.smaato.sdk.interstitial.csm;

public class SMAInterstitialNetworkEvent {
}
