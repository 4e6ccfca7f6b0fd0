// Stand-in for the Amazon APS ad SDK's bid request: no bids here, every load fails.
package com.amazon.device.ads;

public class DTBAdRequest {
    public void setSizes(DTBAdSize... sizes) {
    }

    public void loadAd(DTBAdCallback callback) {
        // Fails at once on the caller's thread in this stub; the APS SDK answers later, after a
        // bid request.
        callback.onFailure(new AdError("No bid: Amazon APS is not available"));
    }

    public static void c(DTBAdRequest request) {
    }
}
