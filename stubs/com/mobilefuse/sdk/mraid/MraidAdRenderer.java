// Stand-in for the MobileFuse ad SDK's MRAID renderer; renders nothing.
package com.mobilefuse.sdk.mraid;

public class MraidAdRenderer {
    public static void e(MraidAdRenderer renderer) {
    }

    public static void h(MraidAdRenderer renderer) {
    }

    public static void j(MraidAdRenderer renderer) {
    }
}
