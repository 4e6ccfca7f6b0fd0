// Stand-in for the MobileFuse ad SDK's VAST renderer; renders nothing.
package com.mobilefuse.sdk.vast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class VastAdRenderer {
    public static void d(VastAdRenderer renderer, boolean fullscreen, Function0<Unit> onComplete) {
    }

    public static void g(VastAdRenderer renderer) {
    }
}
