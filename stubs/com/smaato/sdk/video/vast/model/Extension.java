// Stand-in for the Smaato ad SDK's VAST Extension model.
package com.smaato.sdk.video.vast.model;

public class Extension {
    public static class Builder {
    }
}
