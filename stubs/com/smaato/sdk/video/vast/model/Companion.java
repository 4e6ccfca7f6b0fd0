// Stand-in for the Smaato ad SDK's VAST Companion model.
package com.smaato.sdk.video.vast.model;

public class Companion {
    public static class Builder {
    }
}
