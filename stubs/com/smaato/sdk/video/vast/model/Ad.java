// Stand-in for the Smaato ad SDK's VAST Ad model.
package com.smaato.sdk.video.vast.model;

public class Ad {
    public static class Builder {
    }
}
