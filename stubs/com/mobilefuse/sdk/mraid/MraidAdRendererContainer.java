// Stand-in for the MobileFuse ad SDK's MRAID container; does nothing.
package com.mobilefuse.sdk.mraid;

public class MraidAdRendererContainer {
    public static void d(MraidAdRendererContainer container) {
    }
}
