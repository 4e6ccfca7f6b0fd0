// Stand-in for the Smaato ad SDK's VAST build result.
package com.smaato.sdk.video.vast.buildlight;

public class VastResult {
}
