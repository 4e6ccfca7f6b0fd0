// Stand-in for the Amazon APS ad SDK's ad size.
package com.amazon.device.ads;

public class DTBAdSize {
    /**
     * The size and slot are dropped in this stub; the APS SDK keeps them.
     */
    public DTBAdSize(int width, int height, String slotUuid) {
    }
}
