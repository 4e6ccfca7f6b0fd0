// Stand-in for the Amazon APS ad SDK's MRAID controller; does nothing.
package com.amazon.device.ads;

public class DTBAdMRAIDController {
    public static void d(DTBAdMRAIDController controller) {
    }
}
