// Stand-in for the PubNative HyBid ad SDK's location manager; never tracks location.
package net.pubnative.lite.sdk.location;

public class HyBidLocationManager {
    public void stopLocationUpdates() {
    }
}
