// Stand-in for the Smaato ad SDK's VAST tree builder; builds nothing.
package com.smaato.sdk.video.vast.buildlight;

import com.smaato.sdk.video.fi.NonNullConsumer;

import java.util.Set;

public class VastTreeBuilder {
    public static void a(Set<?> wrappers, NonNullConsumer<?> consumer, VastResult result) {
    }
}
