// Stand-in for the Amazon APS ad SDK's MRAID banner controller; does nothing.
package com.amazon.device.ads;

public class DTBAdMRAIDBannerController {
    public static void h(DTBAdMRAIDBannerController controller) {
    }
}
