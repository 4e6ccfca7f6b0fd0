// Stand-in for the Smaato ad SDK's VAST macro injector; injects nothing.
package com.smaato.sdk.video.vast.tracking.macro;

import java.util.Map;

public class MacroInjector {
    public static Object a(MacroInjector injector, Map.Entry<String, String> entry, String value) {
        return null;
    }
}
