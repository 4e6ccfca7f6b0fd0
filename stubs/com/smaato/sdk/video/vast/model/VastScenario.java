// Stand-in for the Smaato ad SDK's VAST scenario.
package com.smaato.sdk.video.vast.model;

public class VastScenario {
    public VastMediaFileScenario vastMediaFileScenario;
}
