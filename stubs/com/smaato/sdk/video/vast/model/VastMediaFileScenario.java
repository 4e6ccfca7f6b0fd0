// Stand-in for the Smaato ad SDK's VAST media file scenario.
package com.smaato.sdk.video.vast.model;

public class VastMediaFileScenario {
}
